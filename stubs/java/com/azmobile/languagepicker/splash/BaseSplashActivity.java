// Stand-in for the language picker's splash base (the maker's com.azmobile.languagepicker, not on
// any registry). It shows the app's icon and name and runs the steps a subclass overrides, in
// order: components, billing (the stand-in store has no products and answers unpaid), ads, the
// first-launch steps, the language picker while no language has been chosen, then the next
// screen.

package com.azmobile.languagepicker.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.azmobile.billing.BillingProducts;
import com.azmobile.languagepicker.activity.LanguageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private final MutableLiveData<Map<String, ProductDetails>> products = new MutableLiveData<>();
    private boolean isFirst;
    private final ActivityResultLauncher<Intent> languagePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> navigateToNextScreen(isFirst));

    public abstract List<String> getSubscriptionProductIds();

    public abstract List<String> getInAppProductIds();

    public abstract void onBillingInitialized();

    public abstract void markLaunched();

    public abstract void initAds();

    public abstract boolean shouldShowLanguagePicker();

    public abstract void initComponents();

    public abstract void onFirstLaunch();

    public abstract void navigateToNextScreen(boolean isFirst);

    public abstract int getAppNameResId();

    public abstract int getAppIconResId();

    public boolean isPurchased() {
        return isPremium();
    }

    public boolean isPremium() {
        return BillingProducts.purchased;
    }

    public LiveData<Map<String, ProductDetails>> getProductsLiveData() {
        return products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        icon.setImageResource(getAppIconResId());
        column.addView(icon);
        TextView name = new TextView(this);
        name.setText(getAppNameResId());
        column.addView(name);
        setContentView(column);
        if (savedInstanceState != null) {
            // Recreated while the language picker is open (a language change does that): its
            // result goes on from here.
            isFirst = savedInstanceState.getBoolean(KEY_FIRST_LAUNCH);
            return;
        }

        initComponents();
        products.setValue(new HashMap<>());
        onBillingInitialized();
        initAds();
        SharedPreferences prefs = getSharedPreferences(LanguageActivity.PREFS, MODE_PRIVATE);
        isFirst = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
        if (isFirst) {
            onFirstLaunch();
            markLaunched();
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
        }
        if (shouldShowLanguagePicker() && prefs.getString(LanguageActivity.KEY_LANGUAGE, null) == null) {
            languagePicker.launch(new Intent(this, LanguageActivity.class));
        } else {
            navigateToNextScreen(isFirst);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FIRST_LAUNCH, isFirst);
    }
}
