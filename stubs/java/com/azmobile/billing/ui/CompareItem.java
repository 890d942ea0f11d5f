// Stand-in for the billing module's comparison row (the maker's com.azmobile.billing, not on any
// registry): an icon, a text and whether the free version has the feature too. A row with no
// text is the table's header.

package com.azmobile.billing.ui;

public class CompareItem {
    final int iconRes;
    final int textRes;
    final boolean inFreeVersion;

    public CompareItem(int iconRes, int textRes, boolean inFreeVersion) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.inFreeVersion = inFreeVersion;
    }
}
