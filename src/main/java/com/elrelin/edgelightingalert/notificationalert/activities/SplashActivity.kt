/*
 * Splash screen built on a base splash class that runs the launch sequence and calls back here for
 * product ids, billing results, ads setup, component start-up and the next screen. Once billing is
 * ready, the premium state is copied into the ads config and the preferences. Product details are
 * passed to BillingProducts as they arrive. Every launch then goes to onboarding, which decides
 * for itself whether to skip ahead.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import com.android.billingclient.api.ProductDetails
import com.azmobile.adsmodule.AdsConfig
import com.azmobile.adsmodule.AdsInitializer
import com.azmobile.billing.BillingProducts
import com.azmobile.languagepicker.splash.BaseSplashActivity
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.ultis.LightingHelper
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper
import com.elrelin.edgelightingalert.notificationalert.utils.AppInitializer
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.purchase.PurchaseActivity
import preferences.PremiumPreferences

class SplashActivity : BaseSplashActivity() {
    override fun getSubscriptionProductIds(): List<String?> {
        return PurchaseActivity.subscriptionProducts
    }

    override fun getInAppProductIds(): List<String?> {
        return PurchaseActivity.removeAdsSkus
    }

    override fun onBillingInitialized() {
        // Both the ads module and the stored preference take their value from the same isPremium
        // result.
        AdsConfig.isPremium = this.isPremium()
        PremiumPreferences.setPremium(
            this,
            this.isPremium()
        )
        // The observer is tied to this activity's lifecycle, so updates stop once the splash is
        // destroyed; a null LiveData means no product map is passed on.
        getProductsLiveData()?.observe(
            this
        ) { map ->
            BillingMapHandler(map)
        }
    }

    override fun markLaunched() {
        AppSettings.getInstance(this).setFirstLaunch(false)
    }

    override fun initAds() {
        // Here the purchase flag is read from AppSettings, not from the billing result.
        AdsInitializer.initialize(
            this, false, false,
            AppSettings.getInstance(this).isPurchased(),
            EmptyStringLongConsumer
        )
    }

    override fun shouldShowLanguagePicker(): Boolean {
        return true
    }

    override fun isPurchased(): Boolean {
        return AppSettings.getInstance(this).isPurchased()
    }

    override fun initComponents() {
        // Only the cloud config download runs asynchronously; the other three start-up calls run
        // in order on the calling thread.
        AsyncUtils.runAsync {    StorageConfigUtils.getInstance().downloadCloudConfig(this) }
        AppInitializer.getInstance().init(this)
        RepeatServiceHelper.rebindNotificationService(this)
        LightingHelper.initialize(this)

    }

    override fun onFirstLaunch() {
        // Nothing to do here
    }

    override fun navigateToNextScreen(isFirst: Boolean) {
        // isFirst is ignored, so every path leads to OnboardingActivity.
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }


    override fun getAppNameResId(): Int {
        return R.string.app_name
    }

    override fun getAppIconResId(): Int {
        return R.mipmap.ic_launcher
    }

    /**
     * Listener handed to the ads initializer that discards every name and value it receives.
     */
    private object EmptyStringLongConsumer : Function2<String?, Long?, Unit> {
        fun onEvent(name: String?, value: Long?) {
            // No implementation required
        }

        override fun invoke(name: String?, value: Long?) {
            onEvent(name, value)
        }
    }

    /**
     * Passes each emitted map of product details, keyed by string, unchanged to BillingProducts.
     */
    private object BillingMapHandler : Function1<Map<String, ProductDetails>, Unit> {

        override fun invoke(map: Map<String, ProductDetails>) {
            BillingProducts.setProducts(map)
        }
    }
}
