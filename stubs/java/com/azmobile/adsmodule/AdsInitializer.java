// Stand-in for the ads module's start-up (the maker's com.azmobile.adsmodule, not on any
// registry). There is no ad network here: nothing is loaded and no event is reported.

package com.azmobile.adsmodule;

import android.content.Context;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AdsInitializer {
    /** The two unnamed flags are the real module's options; the stand-in has nothing to set. */
    public static void initialize(Context context, boolean option1, boolean option2, boolean isPurchased,
                                  Function2<? super String, ? super Long, Unit> onEvent) {
        Log.i("AdsInitializer", "Ads are not available in this build (purchased: " + isPurchased + ")");
    }
}
