// Stand-in for the billing module's purchase screen (the maker's com.azmobile.billing, not on any
// registry): a plain screen listing the comparison rows and the yearly and weekly plans. There is
// no store here: buying answers "billing unavailable" through onPurchasesUpdated and
// onBillingError, and isPurchased() stays false. Only a test that sets
// BillingProducts.purchased plays an account that owns premium; a plan then answers bought and
// the screen closes with RESULT_OK.

package com.azmobile.billing.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.azmobile.billing.BillingProducts;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public abstract class YearlyPurchaseActivity extends AppCompatActivity {
    public abstract List<String> getSubscriptionSkus();

    public abstract List<String> getInAppSkus();

    public abstract void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

    public abstract List<CompareItem> getCompareItems();

    public abstract String getYearlySku();

    public abstract String getWeeklySku();

    public abstract void onBillingError(int code, String message);

    public abstract void onBillingReady();

    public boolean isPurchased() {
        return BillingProducts.purchased;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        for (CompareItem item : getCompareItems()) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(this);
            if (item.iconRes != 0) icon.setImageResource(item.iconRes);
            row.addView(icon, pad * 2, pad * 2);
            TextView text = new TextView(this);
            text.setText(item.textRes != 0 ? getString(item.textRes) : "");
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView free = new TextView(this);
            free.setText(item.textRes == 0 ? "Free" : item.inFreeVersion ? "\u2713" : "\u2717");
            row.addView(free, pad * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView pro = new TextView(this);
            pro.setText(item.textRes == 0 ? "Pro" : "\u2713");
            row.addView(pro, pad * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            column.addView(row);
        }
        column.addView(planButton("Yearly plan", getYearlySku()));
        column.addView(planButton("Weekly plan", getWeeklySku()));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        onBillingReady();
    }

    private Button planButton(String label, String sku) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> buy(sku));
        return button;
    }

    private void buy(String sku) {
        if (!isPurchased()) {
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                    .setDebugMessage("Billing is not available in this build")
                    .build();
            onPurchasesUpdated(result, null);
            onBillingError(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        List<Purchase> purchases;
        try {
            purchases = Collections.singletonList(new Purchase(new JSONObject()
                    .put("productId", sku).put("purchaseState", 1).put("acknowledged", true).toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchases);
        setResult(RESULT_OK);
        finish();
    }
}
