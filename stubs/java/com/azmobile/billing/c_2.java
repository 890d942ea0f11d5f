// Stand-in for the billing module's resource ids (the maker's com.azmobile.billing, not on any
// registry), under the names the sale catalog reads: plain placeholder drawables in stubs/res.

package com.azmobile.billing;

import com.elrelin.edge.lighting.colors.R;

public final class c_2 {
    public static final class d_2 {
        public static final int o = R.drawable.sale_black_friday_background;
        public static final int p = R.drawable.sale_black_friday_off;
        public static final int q = R.drawable.sale_christmas_background;
        public static final int s = R.drawable.sale_off;
        public static final int E = R.drawable.sale_new_year_background;
        public static final int F = R.drawable.sale_new_year_off;
        public static final int r = R.drawable.sale_limited_offer_background;
        public static final int c = R.drawable.sale_buy_button;
        public static final int d = R.drawable.sale_new_year_buy_button;
        public static final int v = R.drawable.sale_close;
        public static final int w = R.drawable.sale_new_year_close;
        public static final int I = R.drawable.sale_timer_digit;
        public static final int J = R.drawable.sale_new_year_timer_digit;
    }

    public static final class h_2 {
        public static final int a = R.drawable.sale_gift_box;
        public static final int b = R.drawable.sale_christmas_gift_box;
    }
}
