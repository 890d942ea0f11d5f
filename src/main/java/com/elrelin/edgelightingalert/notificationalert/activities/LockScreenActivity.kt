/*
 * A full-screen activity that shows one notification's details and the edge light above the lock
 * screen. It reads the notification from its start intent's extras and cancels that notification.
 * The finish receiver is registered in onCreate and removed in onDestroy, so it can close the
 * activity at any time in between.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.LockScreenBinding
import com.elrelin.edgelightingalert.notificationalert.service.NotificationService
import java.util.Date
import com.elrelin.edgelightingalert.notificationalert.utils.showOverLockScreen

/**
 * The full-screen alert NotificationService opens over the lock screen: time, date, the
 * notification's app icon, title and text, and the edge light. It closes when the user unlocks or
 * when a newer alert sends ACTION_FINISH.
 */
class LockScreenActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { LockScreenBinding.inflate(layoutInflater) }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOverLockScreen()
        setContentView(binding.root)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, IntentFilter(NotificationService.ACTION_FINISH))

        // One Date serves both lines so time and date agree. They follow the user's locale and
        // 12/24-hour setting and are not refreshed afterwards.
        val now = Date()
        binding.txtTime.text = DateFormat.getTimeFormat(this).format(now)
        binding.txtDate.text = DateFormat.getLongDateFormat(this).format(now)
        // A missing extra leaves the text empty.
        binding.titleNotification.text = intent.getStringExtra(NotificationService.EXTRA_TITLE)
        binding.contentNotification.text = intent.getStringExtra(NotificationService.EXTRA_CONTENT)
        // The alert is on screen now; its notification is no longer needed.
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(intent.getIntExtra(NotificationService.EXTRA_NOTIFICATION_ID, NotificationService.NOTIFICATION_ID))
        // Without a package extra, or for an uninstalled package, the layout's default image
        // stays.
        intent.getStringExtra(NotificationService.EXTRA_PACKAGE_NAME)?.let {
            try {
                binding.imageNotification.setImageDrawable(packageManager.getApplicationIcon(it))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // The same light the overlay window shows.
        binding.edgeLightColorWindow.apply {
            // All six calls read the same action key's saved settings. setBorderSize also loads
            // speed, corners and gradient, and no background is applied.
            setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setInfinity("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        }

        binding.txtUnlock.setOnClickListener {
            // Below API 26 there is no requestDismissKeyguard, so the activity only closes and the
            // lock screen remains.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)
            }
            finish()
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }
}
