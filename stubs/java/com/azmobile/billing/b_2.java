// Stand-in for the billing module's product map accessor (the maker's com.azmobile.billing, not
// on any registry), under the name the app calls: the map last given to BillingProducts.

package com.azmobile.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;

public class b_2 {
    public static Map<String, ProductDetails> a() {
        return BillingProducts.products;
    }
}
