/*
 * Wakes and shows the always-on screen over the lock screen with the display kept on and the
 * system bars hidden. It feeds its custom view from two receivers. The system battery broadcast
 * supplies level and charging state. The local bus supplies the notification count and icons, or a
 * request to close. onCreate needs its steps in order: window flags, then layout, then receivers,
 * then the request for notifications. onDestroy undoes the registrations.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.AodActivityBinding
import com.elrelin.edgelightingalert.notificationalert.alwayson.CombinedServiceReceiver
import settings.PreferenceStore
import com.elrelin.edgelightingalert.notificationalert.utils.showOverLockScreen

/**
 * The always-on screen, shown over the lock screen while the display would be off. It asks
 * NotificationService for the pending notifications, shows what it sends, and closes on a double
 * tap or when CallEvent asks it to stop (incoming call).
 */
class AlwaysOn : AppCompatActivity() {

    private lateinit var binding: AodActivityBinding
    private lateinit var localManager: LocalBroadcastManager

    /**
     * Handles the local-bus actions registered in onCreate. Any other action is ignored.
     */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // A missing count shows as 0, and a missing icon list as no icons.
                NOTIFICATIONS -> binding.customView.setNotifications(
                    intent.getIntExtra("count", 0),
                    intent.getParcelableArrayListExtra<Icon>("icons") ?: emptyList()
                )
                REQUEST_STOP -> finish()
            }
        }
    }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing level reads as 0. A missing status reads as -1, which counts as not
            // charging.
            binding.customView.updateBattery(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is set up to show over the lock screen before any content is laid out.
        showOverLockScreen()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = AodActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Immersive sticky hides the status and navigation bars. A swipe from the edge shows them
        // only for a moment before they hide again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        val prefs = PreferenceStore(this)
        binding.customView.setStyle(prefs.getString("ao_style", "google"))
        // The same aodScale is used on both axes, so the clock grows or shrinks without
        // distortion.
        binding.customView.scaleX = prefs.aodScale
        binding.customView.scaleY = prefs.aodScale
        binding.edgeLightView.apply {
            setShape(DEMO_KEY)
            setColors(DEMO_KEY)
            setSpeed(DEMO_KEY)
            setBorderSize(DEMO_KEY)
        }
        binding.rootContainer.onDoubleTap = { finish() }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state as soon as it is registered.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        localManager = LocalBroadcastManager.getInstance(this)
        localManager.registerReceiver(localReceiver, IntentFilter().apply {
            addAction(NOTIFICATIONS)
            addAction(REQUEST_STOP)
        })
        // This request goes out only after the local receiver is registered, so the reply is not
        // missed.
        localManager.sendBroadcast(Intent(REQUEST_NOTIFICATIONS))
    }

    override fun onStart() {
        super.onStart()
        // Read by CombinedServiceReceiver: a screen-off while this shows turns the screen off
        // instead of starting this screen again.
        CombinedServiceReceiver.isAlwaysOnShowing = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers are unregistered here, pairing the registrations made in onCreate.
        CombinedServiceReceiver.isAlwaysOnShowing = false
        unregisterReceiver(batteryReceiver)
        localManager.unregisterReceiver(localReceiver)
    }

    /**
     * These action strings form the local-bus contract. A sender must use exactly the same string
     * for the receiver here to match it.
     */
    companion object {
        const val NOTIFICATIONS = "com.elrelin.edgelightingalert.alwayson.NOTIFICATIONS"
        const val REQUEST_NOTIFICATIONS = "com.elrelin.edgelightingalert.alwayson.REQUEST_NOTIFICATIONS"
        const val REQUEST_STOP = "com.elrelin.edgelightingalert.alwayson.REQUEST_STOP"
        private const val DEMO_KEY = "com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper"
    }
}
