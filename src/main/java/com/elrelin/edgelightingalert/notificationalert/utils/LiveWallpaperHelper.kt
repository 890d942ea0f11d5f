/*
 * Logs wallpaper choices to Firebase Analytics. Each of the four methods puts the chosen name in a
 * new bundle under one key and sends it under its own event name. The magic-live pair uses the key
 * background_name, and the LED edge pair uses wallpaper_name. getInstance hands out one shared
 * instance, but the class holds no state, so every instance behaves the same.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class LiveWallpaperHelper {
    /**
     * Sends EVEN_MAGIC_LIVE. The Pro variant below differs only in its event name.
     */
    fun logEvenMagicLive(context: Context, backgroundName: String) {
        val bundle = Bundle()
        bundle.putString("background_name", backgroundName)
        FirebaseAnalytics.getInstance(context).logEvent(
            EVEN_MAGIC_LIVE,
            bundle
        )
    }

    fun logEvenMagicLivePro(context: Context, backgroundName: String) {
        val bundle = Bundle()
        bundle.putString("background_name", backgroundName)
        FirebaseAnalytics.getInstance(context).logEvent(
            EVEN_MAGIC_LIVE_PRO,
            bundle
        )
    }

    @Suppress("SameParameterValue")
    fun logLedEdgeWallpaper(context: Context, wallpaper: String) {
        val bundle = Bundle()
        bundle.putString("wallpaper_name", wallpaper)
        FirebaseAnalytics.getInstance(context).logEvent(
            EVENT_LED_EDGE_WALLPAPER,
            bundle
        )
    }

    fun logLedEdgeWallpaperPro(context: Context, wallpaper: String) {
        val bundle = Bundle()
        bundle.putString("wallpaper_name", wallpaper)
        FirebaseAnalytics.getInstance(context).logEvent(
            EVENT_LED_EDGE_WALLPAPER_PRO,
            bundle
        )
    }

    companion object {
        private val TAG: String = LiveWallpaperHelper::class.java.simpleName
        private var helper: LiveWallpaperHelper? = null
        const val EVEN_MAGIC_LIVE = "even_magic_live"
        const val EVEN_MAGIC_LIVE_PRO = "even_magic_live_pro"
        const val EVENT_LED_EDGE_WALLPAPER = "event_led_edge_wallpaper"
        const val EVENT_LED_EDGE_WALLPAPER_PRO = "event_led_edge_wallpaper_pro"
        /**
         * Creates the instance on the first call and returns that same one on every later call.
         */
        fun getInstance(): LiveWallpaperHelper {
                if (helper == null) {
                    helper =
                        LiveWallpaperHelper()
                }
                return helper!!
            }
    }
}
