// Stand-in for a flag of the ads module (the maker's com.azmobile.adsmodule, not on any registry)
// that the app reads under this name only. Nothing in this build sets it.

package com.azmobile.adsmodule;

public class b_2 {
    public static boolean g;
}
