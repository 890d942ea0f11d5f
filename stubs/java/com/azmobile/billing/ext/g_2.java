// Stand-in for the billing module's date helpers (the maker's com.azmobile.billing, not on any
// registry), under the names the app calls: the first and the last millisecond of a calendar day
// in the device's time zone, month counted from 1.

package com.azmobile.billing.ext;

import java.util.Calendar;

public class g_2 {
    public static long f(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public static long e(int year, int month, int day) {
        return f(year, month, day + 1) - 1;
    }
}
