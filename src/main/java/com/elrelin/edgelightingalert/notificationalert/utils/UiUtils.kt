package com.elrelin.edgelightingalert.notificationalert.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.elrelin.edge.lighting.colors.R

fun FragmentTransaction.addFragmentIfAbsent(
    activity: FragmentActivity,
    @IdRes containerViewId: Int,
    fragment: Fragment,
    tag: String
): FragmentTransaction {
    // The fragment is added only when none has the tag yet. The transaction is returned either
    // way, so calls can be chained.
    if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
        add(containerViewId, fragment, tag)
    }
    return this
}

// Values up to 30 are seconds; larger values count minutes above 30
fun Context.formatTime(value: Int): String {
    // For example, 30 gives 30 seconds, 31 gives 1 minute and 45 gives 15 minutes.
    return if (value <= 30) {
        String.format(getString(R.string.format_second), value)
    } else {
        String.format(getString(R.string.format_minute), value - 30)
    }
}

fun View.setOnSafeClickListener(
    onSafeClick: (View) -> Unit
) {
    val safeClickListener = SafeClickListener(
        onSafeCLick = { view ->
            onSafeClick(view)
        }
    )
    // This replaces any existing click listener, and the default 1000 ms interval applies.
    setOnClickListener(safeClickListener)
}

fun Context.showToast(
    @StringRes messageId: Int,
    duration: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, messageId, duration).show()
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/** Shows this activity over the lock screen and turns the screen on. */
fun Activity.showOverLockScreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }
}
