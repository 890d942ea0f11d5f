/*
 * Purchase screen built on YearlyPurchaseActivity: it supplies the subscription and in-app SKU
 * lists, the featured yearly and weekly SKUs and the comparison rows. After each purchase update
 * it copies isPurchased() into AdsConfig.isPremium. Any billing error opens a dialog that cannot
 * be cancelled, and pressing OK closes the screen. A back press closes the screen directly for
 * premium users, and only after an interstitial ad for everyone else.
 */
package com.elrelin.edgelightingalert.purchase

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.azmobile.adsmodule.AdManager
import com.azmobile.adsmodule.AdsConfig
import com.azmobile.billing.ui.CompareItem
import com.azmobile.billing.ui.YearlyPurchaseActivity
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.utils.PremiumUtils

class PurchaseActivity : YearlyPurchaseActivity() {

    override fun getSubscriptionSkus(): List<String> {
        // The featured yearly and weekly SKUs both appear in this list.
        return subscriptionProducts
    }

    override fun getInAppSkus(): List<String> = removeAdsSkus
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // The premium flag is read again from isPurchased() whatever the result code or purchase
        // list is, so failed or cancelled updates also refresh it.
        AdsConfig.isPremium = isPurchased()
    }

    override fun getCompareItems(): List<CompareItem> {
        return listOf(
            CompareItem(0, 0, false),
            CompareItem(R.drawable.ic_compare_1, R.string.text_compare_1, true),
            CompareItem(R.drawable.ic_compare_2, R.string.text_compare_2, true),
            CompareItem(R.drawable.ic_compare_3, R.string.text_compare_3, false),
            CompareItem(R.drawable.ic_compare_4, R.string.text_compare_4, false),
            CompareItem(R.drawable.ic_compare_5, R.string.text_compare_5, false)
        )
    }

    override fun getYearlySku(): String = "premium_yearly_9"

    override fun getWeeklySku(): String = "premium_weekly_14"

    override fun onBillingError(code: Int, message: String) {
        // The code and message are ignored, so every billing error shows the same dialog.
        showPurchaseErrorDialog()
    }

    override fun onBillingReady() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner and created enabled, so it handles
        // every back press while the screen is active.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!PremiumUtils.isPremium(this@PurchaseActivity)) {
                        // finish runs inside the ad callback, so the screen closes only when the
                        // ad manager calls it back.
                        AdManager.getInstance().showInterstitialAd(this@PurchaseActivity) {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
            }
        )

    }

    private fun showPurchaseErrorDialog() {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
        // Because the dialog cannot be cancelled, OK is the only way to dismiss it, and that also
        // finishes the activity.
        builder
            .setCancelable(false)
            .setTitle(R.string.purchase_error)
            .setMessage(R.string.purchase_error_note)
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, which -> onPurchaseErrorDismissed(dialog, which) }
            .create().show()
    }

    private fun onPurchaseErrorDismissed(dialog: DialogInterface?, which: Int) {
        finish()
    }

    companion object {
        val subscriptionProducts: List<String> = listOf(
            "premium_yearly",
            "premium_yearly_9",
            "premium_weekly_9",
            "premium_weekly_14",
            "premium_monthly",
            "premium_weekly",
            "pro_yearly_discount",
            "pro_yearly_discount_19"
        )

        /**
         * Returned as the in-app SKUs, kept apart from the subscription products.
         */
        val removeAdsSkus: List<String> = listOf("remove_ads2")
    }
}
