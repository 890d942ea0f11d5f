/*
 * Kotlin entry point for the premium check; it delegates to AppSettings, which reads the default
 * preferences.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context

object PremiumUtils {
    /** The premium flag billing stores (the one AppSettings.isPurchased reads). */
    @JvmStatic
    fun isPremium(context: Context): Boolean = AppSettings.getInstance(context).isPurchased()
}
