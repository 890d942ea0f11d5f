// Stand-in for the ads module's settings (the maker's com.azmobile.adsmodule, not on any
// registry): the one premium flag. The app copies the billing answer into it; while it is set,
// the app hides its ads and "PRO" badges.

package com.azmobile.adsmodule;

public class AdsConfig {
    public static boolean isPremium;
}
