/*
 * Holds the app's start-up switches in one eagerly created instance shared by every caller through
 * getInstance. isEnabled can change only through init, and init only ever sets it to true.
 */
package com.elrelin.edgelightingalert.notificationalert.utils

import android.content.Context

/**
 * The app's start-up switches. The splash calls init(); until then isEnabled is false, so the
 * editor applies the downloaded per-device config only after a start through the splash.
 * showYearlyDiscount is the remote switch for the yearly-discount offer; there is no remote
 * config in this build, so it stays off.
 */
class AppInitializer private constructor() {
    var isEnabled = false
        private set
    val showYearlyDiscount = false

    fun init(context: Context) {
        isEnabled = true
    }

    companion object {
        /**
         * Built when the companion is first used, so Kotlin and Java callers get this same object.
         */
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance() = instance
    }
}
