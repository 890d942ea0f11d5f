// Stand-in for the billing module's product store (the maker's com.azmobile.billing, not on any
// registry). There is no store here: no product details arrive and nothing is bought. Only a test
// may set `purchased`, to play an account that owns premium; the app never does.

package com.azmobile.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Map;

public class BillingProducts {
    /** What the stand-in's store answers to "is premium bought?". */
    public static boolean purchased;

    static Map<String, ProductDetails> products = new HashMap<>();

    public static void setProducts(Map<String, ProductDetails> map) {
        products = map;
    }
}
