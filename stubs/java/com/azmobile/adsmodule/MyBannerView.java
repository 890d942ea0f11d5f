// Stand-in for the ads module's banner ad view (the maker's com.azmobile.adsmodule, not on any
// registry): an empty container that takes no space, since no ad is ever shown.

package com.azmobile.adsmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MyBannerView extends FrameLayout {
    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }
}
