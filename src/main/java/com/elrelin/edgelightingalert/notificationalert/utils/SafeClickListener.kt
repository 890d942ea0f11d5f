package com.elrelin.edgelightingalert.notificationalert.utils

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within the interval (in milliseconds) after the last accepted one
class SafeClickListener(
    private var interval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall-clock changes don't affect timing. Rejected clicks
        // don't extend the wait.
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
