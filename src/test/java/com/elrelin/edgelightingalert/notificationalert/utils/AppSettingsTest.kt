/*
 * Checks that AppSettings.isPurchased reads the premium flag that PremiumPreferences.setPremium
 * writes: false on a fresh install, and true right after the flag is set to true.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PremiumPreferences

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun purchasedIsThePremiumFlagBillingStores() {
        assertFalse(AppSettings.getInstance(context).isPurchased())
        PremiumPreferences.setPremium(context, true)
        assertTrue(AppSettings.getInstance(context).isPurchased())
    }
}
