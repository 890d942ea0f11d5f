/*
 * Listens for posted and removed status-bar notifications and reacts when one comes from a package
 * in the saved app list or from the default SMS package. On a match it stores the package, title
 * and text in `extras`, then starts the overlay service and a flash controller, subject to ringer
 * mode, minimum volume, quiet hours and several settings. It also sends the active-notification
 * count and icons to AlwaysOn over a local broadcast, and can launch AlwaysOn while the screen is
 * off. Boolean guards, reset by delayed main-looper posts, throttle list reloads, volume reads and
 * count broadcasts. On a locked device, a full-screen notification or LockScreenActivity can take
 * the overlay's place.
 */
package com.elrelin.edgelightingalert.notificationalert.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.format.DateUtils
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService
import com.elrelin.edgelightingalert.notificationalert.activities.LockScreenActivity
import com.elrelin.edgelightingalert.notificationalert.alwayson.CombinedServiceReceiver
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOn
import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfo
import com.elrelin.edgelightingalert.notificationalert.flash.FlashController
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils
import settings.ClockStyles
import java.util.Calendar

class NotificationService : NotificationListenerService() {
    /**
     * Assigned only in onCreate, and used by broadcastNotificationCount and onDestroy, so those
     * depend on onCreate having run.
     */
    lateinit var localManager: LocalBroadcastManager
    /**
     * Assigned in both onBind and onCreate; onNotificationPosted checks isInitialized before its
     * first use of it.
     */
    private lateinit var preferences: AppSettings
    /**
     * Cached copy of the saved app list, matched by package name and reloaded no more than once
     * per refresh window.
     */
    private var appList: List<ApplicationInfo> = emptyList()

    /**
     * Set when a post matches the app list, and cleared when the overlay starts or on a removal or
     * ranking update. If a match is blocked by volume, ringer or quiet hours, it stays true. A
     * later non-matching post can then start the overlay with the `extras` kept from the earlier
     * match.
     */
    private var notifyPending = false
    /**
     * True for 30 seconds after a count broadcast; only a forced update gets past it.
     */
    private var wakeupGuard = false
    var flashTask: FlashController? = null
    private val flashStopHandler = Handler(Looper.getMainLooper())
    /**
     * True during the five-minute reload window; the "update_app_list" broadcast clears it early
     * so the next post reloads the list.
     */
    private var listRefreshing = false
    /**
     * While true, the cached `volume` is reused; it resets a minute after each read.
     */
    private var ringerGuard = false
    /**
     * Starts at -1, so the first computed count, which is never negative, always differs and is
     * broadcast.
     */
    private var lastCount = -1
    /**
     * Compared strictly against the minimum volume setting; it keeps 1 until the first read.
     */
    private var volume = 1
    /**
     * Shared between onNotificationPosted and startOverlay, which passes it to createNotification;
     * it holds the bundle from the most recent match.
     */
    var extras: Bundle = Bundle()
    /**
     * Filled by a background lookup in onCreate; the SMS branch matches a post only against
     * whatever value it holds at that moment.
     */
    var defaultSmsPackage = ""

    /**
     * Reloading settings and the list here means the first post after binding sees the current app
     * list.
     */
    override fun onBind(intent: Intent): IBinder? {
        running = true
        preferences = AppSettings.getInstance(this)
        appList = preferences.appList
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        preferences = AppSettings.getInstance(this)
        localManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter().apply {
            addAction(AlwaysOn.REQUEST_NOTIFICATIONS)
            addAction("update_app_list")
        }
        localManager.registerReceiver(actionReceiver, filter)
        // The lookup runs off the main thread, so a post arriving before it finishes is compared
        // against the initial value.
        AsyncUtils.runAsync {
            if (Telephony.Sms.getDefaultSmsPackage(applicationContext) != null) {
                defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this)
            }
        }
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
        // When RepeatServiceHelper allows it, a restart and a rebind are requested so listening
        // resumes after destruction.
        if (RepeatServiceHelper.canRepeatService(this)) {
            RepeatServiceHelper.scheduleRestart(this)
            RepeatServiceHelper.rebindNotificationService(this)
        }
        localManager.unregisterReceiver(actionReceiver)
    }

    /**
     * REQUEST_NOTIFICATIONS forces a count broadcast past both the 30-second guard and the
     * same-count check; "update_app_list" ends the reload window.
     */
    private val actionReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    AlwaysOn.REQUEST_NOTIFICATIONS ->
                        broadcastNotificationCount(true)
                    "update_app_list" -> listRefreshing = false
                }
            }
        }

    /**
     * Runs in a fixed order: count broadcast, optional AlwaysOn launch, early returns, app-list
     * match, volume and ringer reads, and quiet-hour check. Then come the app-list lighting path
     * and, separately, the default-SMS lighting path.
     */
    @SuppressLint("WrongConstant")
    override fun onNotificationPosted(notification: StatusBarNotification?) {
        if (notification == null) {
            return
        }
        // send new notification signal to AlwaysOn
        broadcastNotificationCount()
        // AlwaysOn is launched only when the screen is off, no screen-on is pending, and all four
        // ClockStyles checks are true.
        if (
            !CombinedServiceReceiver.screenOn && !CombinedServiceReceiver.isTurnOnScreenPending
        ) {
            if (
                ClockStyles.isAlarmSet(this) &&
                ClockStyles.isCalendarEnable(this) &&
                ClockStyles.isWeatherEnable(this) &&
                ClockStyles.isBatteryLevelEnable(this)
            ) {
                startActivity(Intent(this, AlwaysOn::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        // Protects the settings reads below if a post arrives before onBind or onCreate has set
        // preferences.
        if (!::preferences.isInitialized) {
            return
        }

        // app is waiting for signal screen on from CombinedReceiver
        if (CombinedServiceReceiver.isTurnOnScreenPending) {
            return
        }

        // reload the app list at most once every 5 minutes
        if (!listRefreshing) {
            listRefreshing = true
            appList = preferences.appList
            Handler(Looper.getMainLooper())
                .postDelayed({ listRefreshing = false }, DateUtils.MINUTE_IN_MILLIS * 5)
        }

        // The loop ends at the first entry whose package matches, so duplicate entries in the list
        // make no difference.
        for (app in appList) {
            if (!shouldHandleNotification(app, notification)) continue

            val packageName = notification.packageName
            val extra = notification.notification.extras
            // The raw extras are kept only briefly; on a match they are replaced by the three-key
            // bundle from buildExtras.
            extras = extra
            // Title and text may be styled (Spanned), so they are read as char sequences.
            // The text fallbacks below apply only to the content text.
            val titleText = extra.getCharSequence(Notification.EXTRA_TITLE)?.toString()
            var notificationText = extra.getCharSequence(Notification.EXTRA_TEXT)?.toString()

            // Falls back first to the last of the text lines, then to the big text. For example,
            // lines ["a", "b", "c"] give "c", while an empty array leaves the text null.
            if (notificationText == null) {
                if (extra.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null) {
                    val charSequenceArray =
                        extra.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
                    if (!charSequenceArray.isNullOrEmpty()) {
                        notificationText = charSequenceArray[charSequenceArray.size - 1]?.toString()
                    }
                } else if (extra.get(Notification.EXTRA_BIG_TEXT) != null) {
                    notificationText = extra.get(Notification.EXTRA_BIG_TEXT).toString()
                }
            }

            if (packageName == "com.facebook.orca") {
                // Messenger notifications with these flags are skipped
                if (notification.notification.flags != 354) {
                    // The new empty Bundle is replaced at once, so `extras` ends up holding only
                    // the package, title and content keys.
                    extras = Bundle()
                    extras = buildExtras(packageName, titleText, notificationText)
                    notifyPending = true
                    break
                }
            } else {
                extras = Bundle()
                extras = buildExtras(packageName, titleText, notificationText)
                notifyPending = true
                break
            }
        }

        val am = getSystemService(AUDIO_SERVICE) as AudioManager

        // don't load ringer volume too often, save it for a minute
        if (!ringerGuard) {
            ringerGuard = true
            // Read once and then held for a minute, so later posts within that minute use the
            // cached volume.
            volume = ScreenUtils.getVolumeLevel(this)
            Handler(Looper.getMainLooper())
                .postDelayed({ ringerGuard = false }, DateUtils.MINUTE_IN_MILLIS)
        }
        // Each ringer mode maps to its own setting; any other mode gives false and blocks both
        // lighting paths.
        val ringerOn: Boolean =
            when (am.ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> preferences.isSilentModeEnabled()
                AudioManager.RINGER_MODE_VIBRATE -> preferences.isVibrateModeEnabled()
                AudioManager.RINGER_MODE_NORMAL -> preferences.isNormalModeEnabled()
                else -> false
            }
        val nowCal = Calendar.getInstance()
        // Times are encoded as HHMM, so 13:45 becomes 1345. Both sides are shifted by 2400 to
        // handle a window that crosses midnight.
        var nowHour = nowCal.get(Calendar.HOUR_OF_DAY) * 100 + nowCal[Calendar.MINUTE]
        val startHour = preferences.getQuietHoursStart()
        var endHour = preferences.getQuietHoursEnd()
        // Example: start 2200 and end 0700 give an end of 3100. At 01:30, 130 becomes 2530, which
        // is inside the window, so lighting is quiet. At 12:00, 1200 becomes 3600, which is
        // outside, so lighting goes ahead.
        if (endHour < startHour) endHour += 2400
        if (nowHour < startHour) {
            nowHour += 2400
        }
        // App-list lighting needs all of the following: outside quiet hours (or quiet hours off),
        // lighting enabled, app notifications enabled, volume above the minimum, ringerOn, and a
        // pending match.
        if (!(nowHour >= startHour &&
                nowHour < endHour &&
                preferences.isQuietHoursEnabled())
        ) { // check quiet hrs
            if (
                preferences.isLightingEnabled()
            ) { // start overlay if enabled at time
                if (preferences.isAppNotificationEnabled()) {
                    if (volume > preferences.getMinVolumeLevel() && ringerOn && notifyPending) {
                        // Cleared before starting, so the same match cannot light the screen again
                        // on a later post.
                        notifyPending = false
                        startOverlay()
                        restartFlash()
                    }
                }
            }
        }
        // The SMS path does not look at the app list or notifyPending. A post from the default SMS
        // package that is also in the list calls startOverlay and restartFlash a second time in
        // the same call.
        if (!(nowHour >= startHour &&
                nowHour < endHour &&
                preferences.isQuietHoursEnabled())
        ) { // check quiet hrs
            if (
                preferences.isLightingEnabled()
            ) { // start overlay if enabled at time
                if (preferences.isSmsEnabled()) {
                    try {
                        // Matching is by exact package equality with the stored default SMS
                        // package.
                        if (notification.packageName == defaultSmsPackage) {
                            val packageName = notification.packageName
                            val extra = notification.notification.extras
                            extras = extra
                            val titleText = extra.getCharSequence(Notification.EXTRA_TITLE)?.toString()
                            var notificationText = extra.getCharSequence(Notification.EXTRA_TEXT)?.toString()

                            if (notificationText == null) {
                                if (extra.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) !=
                                    null
                                ) {
                                    val charSequenceArray =
                                        extra.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
                                    if (!charSequenceArray.isNullOrEmpty()) {
                                        // Unlike the app-list path, a null array element here is
                                        // converted to a string instead of giving a null text.
                                        notificationText =
                                            charSequenceArray[charSequenceArray.size - 1]
                                                .toString()
                                    }
                                } else if (extra.get(Notification.EXTRA_BIG_TEXT) != null) {
                                    notificationText = extra.get(Notification.EXTRA_BIG_TEXT).toString()
                                }
                            }
                            extras = Bundle()
                            extras = buildExtras(packageName, titleText, notificationText)
                            if (volume > preferences.getMinVolumeLevel() && ringerOn) {
                                startOverlay()
                                restartFlash()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onNotificationRemoved(notification: StatusBarNotification?) {
        // Clearing the flag means a removal cancels a match that has not been lit yet; the count
        // refresh still passes through the broadcast guards.
        notifyPending = false
        broadcastNotificationCount()
        super.onNotificationRemoved(notification)
    }

    override fun onNotificationRankingUpdate(map: RankingMap?) {
        // A ranking update also drops any pending match.
        notifyPending = false
        super.onNotificationRankingUpdate(map)
    }

    /**
     * Stops the flash if it is still running
     */
    private fun stopFlash() {
        // Acts on the FlashController singleton, not on flashTask, so it stops whichever
        // controller that singleton reports as running.
        if (FlashController.getInstance().isRunning) {
            FlashController.getInstance().reset()
        }
    }

    /**
     * Sends ACTION_FINISH and cancels the previous notification first. Request code 0 with
     * FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent with its extras replaced.
     * FLAG_IMMUTABLE is added from M onward.
     */
    private fun buildPendingIntent(extras: Bundle?): PendingIntent {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_FINISH))
        val fullscreenIntent = Intent(this, LockScreenActivity::class.java)
        if (extras != null) {
            fullscreenIntent.putExtras(extras)
        }
        fullscreenIntent.putExtra(EXTRA_NOTIFICATION_ID, NOTIFICATION_ID)
        notificationManager.cancel(NOTIFICATION_ID)
        return PendingIntent.getActivity(
            this,
            0,
            fullscreenIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // Only a restart is scheduled here; unlike onDestroy, no rebind is requested.
        if (RepeatServiceHelper.canRepeatService(this)) {
            RepeatServiceHelper.scheduleRestart(this)
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Uses the companion keys as the shared contract with LockScreenActivity; null title or text
     * is stored as null.
     */
    private fun buildExtras(packageName: String?, title: String?, text: String?): Bundle {
        val extras = Bundle()
        extras.putString(EXTRA_PACKAGE_NAME, packageName)
        extras.putString(EXTRA_TITLE, title)
        extras.putString(
            EXTRA_CONTENT,
            text
        )
        return extras
    }

    private fun shouldHandleNotification(
        app: ApplicationInfo,
        sbn: StatusBarNotification
    ): Boolean {
        return app.packageName == sbn.packageName
    }
    private fun stopOverlayService() {
        // Stops the service only if the ActivityManager check finds it, which from O requires it
        // to be in the foreground, and only if its own running flag is set.
        if (isServiceRunning(MyWallpaperWindowMService::class.java)) {
            val intent = Intent(this, MyWallpaperWindowMService::class.java)
            intent.action = "com.elrelin.edge.lighting.colors.test.action.stop"
            if (MyWallpaperWindowMService.running) stopService(intent)
        }
    }

    /**
     * Does nothing while the overlay service is running. On a locked device with overlayEnabled
     * set and lock-screen notifications on, it shows the full-screen notification and returns
     * instead of starting the overlay. Otherwise it sets overlayEnabled and starts the service,
     * with a stop scheduled after the lighting duration.
     */
    private fun startOverlay() {
        val duration = preferences.getLightingDuration()

        if (!isServiceRunning(MyWallpaperWindowMService::class.java)) {
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // check if phone locked
            if (km.inKeyguardRestrictedInputMode() && overlayEnabled) {
                // check if user wants lockscreen notifications on
                if (preferences.isLockScreenNotificationEnabled()) {
                    createNotification(extras)
                    // Sent through LocalBroadcastManager, so it reaches only receivers registered
                    // with it in this process.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    return
                }
            }
            overlayEnabled = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    val intent = Intent(this, MyWallpaperWindowMService::class.java)
                    intent.action = "com.elrelin.edge.lighting.colors.test.action.start"
                    // The flag is reset before each start; stopOverlayService calls stopService
                    // only while this flag is true.
                    MyWallpaperWindowMService.running = false
                    ContextCompat.startForegroundService(this, intent)
                    // The duration is treated as milliseconds; for example, 5000 stops the overlay
                    // five seconds after the start.
                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            { stopOverlayService() },
                            duration.toLong()
                        )
                } else {
                    // Without overlay permission, only a toast is shown, and no start or stop is
                    // scheduled.
                    Toast.makeText(
                        this,
                        resources
                            .getString(R.string.enable_overlay_warning), Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                val intent = Intent(this, MyWallpaperWindowMService::class.java)
                intent.action = "com.elrelin.edge.lighting.colors.test.action.start"
                startService(intent)
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        { stopOverlayService() },
                        duration.toLong()
                    )
            }
        }
    }

    /**
     * Any existing controller is reset and replaced, so repeated posts restart the flash instead
     * of stacking controllers. The duration is passed divided by 1000; for example, 5000 gives 5.
     */
    private fun restartFlash() {
        // only create background flash if enabled
        if (preferences.isFlashEnabled()) {
            if (flashTask != null) {
                flashTask?.reset()
                flashTask = null
            }
            flashTask = FlashController.init(this, 250, 250,
                preferences.getLightingDuration() / 1000,
                true)
            // The controller runs on its own thread, so onNotificationPosted returns without
            // waiting for it.
            Thread(flashTask).start()
        }
        // The stop is scheduled even when flash is disabled. In that case stopFlash only acts if a
        // flash is still running. An earlier stop is dropped, so it cannot end this flash early.
        val duration = preferences.getLightingDuration()
        flashStopHandler.removeCallbacksAndMessages(null)
        flashStopHandler.postDelayed({ stopFlash() }, duration.toLong())
    }

    /**
     * Fetched again on every access instead of being cached.
     */
    private val notificationManager: NotificationManager
        @SuppressLint("ServiceCast")
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    private fun createNotification(extras: Bundle?) {
        // From Q onward a full-screen-intent notification is posted; on older versions
        // LockScreenActivity is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mNotifyManager = notificationManager
            // The channel is created only if it does not exist yet, so its name and importance
            // keep their first values afterwards.
            if (mNotifyManager.getNotificationChannel("com.elrelin.edge.lighting.colors_notification_id") == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(
                    "com.elrelin.edge.lighting.colors_notification_id",
                    "com.elrelin.edge.lighting.colors_notification_name",
                    importance
                )
                mChannel.setShowBadge(false)
                mNotifyManager.createNotificationChannel(mChannel)
            }
            val mBuilder =
                NotificationCompat.Builder(this, "com.elrelin.edge.lighting.colors_notification_id")
            mBuilder
                .setSmallIcon(R.drawable.ic_flash_on_white_24dp)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.is_enabled))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(buildPendingIntent(extras), true)
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
            val notification = mBuilder.build()
            notificationManager.notify(NOTIFICATION_ID, notification)
        } else {
            val intent = Intent(this, LockScreenActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scans the running services reported by ActivityManager; from O onward, a matching entry
     * counts only if it is in the foreground.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (serviceClass.name == service.service.className && service.foreground) {
                    return true
                }
            } else {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Declared receiver with an empty onReceive, so any broadcast delivered to it has no effect.
     */
    class NLServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {}
    }

    /**
     * Broadcasts the notification count to [AlwaysOn]
     */
    fun broadcastNotificationCount(forceUpdate: Boolean = false) {
        // Returns early while the device is interactive, unless CombinedServiceReceiver reports
        // AlwaysOn as showing.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Counts are sent while the screen is off or AlwaysOn shows; a forced request from AlwaysOn
        // also passes the 30 s guard below.
        if (powerManager.isInteractive && !CombinedServiceReceiver.isAlwaysOnShowing) { // Never bother updating if the screen is already on
            return
        }

        // don't update multiple times within 30s.
        if (wakeupGuard && !forceUpdate) {
            return
        }
        // The guard is set before counting, even if the count then fails or does not change.
        wakeupGuard = true
        Handler(Looper.getMainLooper())
            .postDelayed({ wakeupGuard = false }, DateUtils.SECOND_IN_MILLIS * 30)

        // count notifications
        var count = 0
        var icons = ArrayList<Icon>()
        try {
            @Suppress("DEPRECATION") val active = activeNotifications
            val packages = ArrayList<String>(active.size)
            icons = ArrayList(active.size)
            var c = 0
            // Ongoing notifications are skipped, and group summaries are not counted. Icons are
            // taken once per distinct package, and only from M onward. For example, two posts from
            // app A, a summary from A and an ongoing post from B give a count of 2 and one icon.
            for (sbn in active) {
                if (!sbn.isOngoing) {
                    // don't count ongoing
                    if (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0) {
                        // don't count group summaries
                        c++
                    }
                    if (!packages.contains(sbn.packageName)) {
                        packages.add(sbn.packageName)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            @Suppress("DEPRECATION") icons.add(sbn.notification.smallIcon)
                        }
                    }
                }
            }
            count = c
        } catch (e: Exception) {
            Log.e("AlwaysOn", e.toString())
            icons = ArrayList()
        }
        // lastCount changes only here, so an unchanged count is not broadcast again unless forced.
        if (lastCount != count || forceUpdate) { // only refresh on new count or on request
            lastCount = count
            try {
                localManager.sendBroadcast(
                    Intent(AlwaysOn.NOTIFICATIONS)
                        .putExtra("count", count)
                        .putExtra("icons", icons)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The keys and actions are shared with the activities that read these extras; the two vars are
     * process-wide state, not per-instance state.
     */
    companion object {
        const val EXTRA_PACKAGE_NAME = "package_name"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val ACTION_FINISH = "com.elrelin.action.finish"
        const val NOTIFICATION_ID = 2
        /**
         * Set in onBind and onCreate and cleared in onDestroy; setRunning lets other code override
         * it.
         */
        private var running = false
        /**
         * A JvmField, so Java code sees it as a plain static field. startOverlay reads it for the
         * lock-screen branch and sets it true whenever the overlay path is taken.
         */
        @JvmField var overlayEnabled = true

        fun isRunning(): Boolean {
            return running
        }

        fun setRunning(value: Boolean) {
            running = value
        }
    }
}
