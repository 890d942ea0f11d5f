// Stand-in for the ads module's ad manager (the maker's com.azmobile.adsmodule, not on any
// registry). No ad is ever loaded or shown: a request to show one runs its callback at once.

package com.azmobile.adsmodule;

import android.app.Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showInterstitialAd(Activity activity, Runnable onAdClosed) {
        onAdClosed.run();
    }

    public boolean canShowAds() {
        return false;
    }
}
