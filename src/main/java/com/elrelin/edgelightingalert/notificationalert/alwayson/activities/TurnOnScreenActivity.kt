/*
 * Finishes in the same onCreate that calls showOverLockScreen, so no layout is ever shown and only
 * the screen-wake effect remains.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities

import android.app.Activity
import android.os.Bundle
import com.elrelin.edgelightingalert.notificationalert.utils.showOverLockScreen

/**
 * Invisible: turns the screen on over the lock screen and closes.
 */
class TurnOnScreenActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOverLockScreen()
        finish()
    }
}
