/*
 * Robolectric tests of the notification listener. They cover which posted notifications start
 * MyWallpaperWindowMService and when it is stopped, and what happens instead without overlay
 * permission, inside quiet hours or on a locked phone. They also check that a destroyed listener
 * leaves an alarm that rebinds it. Each test builds a listener with listener(), hands it
 * notifications through post() the way the system would, and reads started services through
 * startedOverlay(), which empties the shadow's queue of started services as it goes. Settings are
 * written through the same AppSettings instance before the listener is built or notified, and
 * setUp grants overlay drawing and makes com.chosen.app the only chosen app.
 */
package com.elrelin.edgelightingalert.notificationalert.service

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService
import com.elrelin.edgelightingalert.notificationalert.activities.LockScreenActivity
import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfo
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val settings = AppSettings.getInstance(context)

    @Before
    fun setUp() {
        // Granted for every test; the overlay-permission test turns it off again after setUp.
        ShadowSettings.setCanDrawOverlays(true)
        chooseApps("com.chosen.app")
    }

    private fun chooseApps(vararg packages: String) {
        // Replaces the whole stored list; called with no packages, it stores an empty one.
        settings.setAppList(packages.map { ApplicationInfo(it) })
    }

    /** The listener as the system binds it, then one notification posted by [pkg]. */
    private fun post(service: NotificationService, pkg: String, title: CharSequence = "Hi", text: String = "Hello") {
        val notification = Notification.Builder(context, "c").setContentTitle(title).setContentText(text).build()
        // Registering the notification as active with id 1 makes activeNotifications return a
        // StatusBarNotification for it, which is then passed to onNotificationPosted; last picks
        // the newest entry when the same package posts more than once.
        shadowOf(service).addActiveNotification(pkg, 1, notification)
        service.onNotificationPosted(service.activeNotifications.last { it.packageName == pkg })
    }

    /** What the system reports as the app's running foreground services. */
    private fun reportRunning(component: ComponentName?) {
        // Replaces the shadow's list of running services; null yields an empty list, so nothing is
        // reported as running.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOfNotNull(component).map {
            ActivityManager.RunningServiceInfo().apply { service = it; foreground = true }
        })
    }

    /**
     * Only onCreate runs, and each call gives a fresh service instance.
     */
    private fun listener(): NotificationService = Robolectric.buildService(NotificationService::class.java).create().get()

    /**
     * generateSequence stops at the first null, when no started service is left in the queue. Each
     * intent read is removed, so a later call sees only services started since, and the result is
     * null when none of them targets MyWallpaperWindowMService.
     */
    private fun startedOverlay(): Intent? = generateSequence { shadowOf(context).nextStartedService }
        .firstOrNull { it.component?.className == MyWallpaperWindowMService::class.java.name }

    @Test
    fun chosenAppOrDefaultSmsAppLightsTheEdgesOthersDoNot() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        val service = listener()
        post(service, "com.other.app")
        // A package that is neither chosen nor the default SMS app starts nothing.
        assertNull(startedOverlay())

        post(service, "com.chosen.app")
        val overlay = startedOverlay()!!
        assertEquals("com.elrelin.edge.lighting.colors.test.action.start", overlay.action)
        // The system runs it; the light goes out after the lighting duration (5 s by default).
        Robolectric.buildService(MyWallpaperWindowMService::class.java, overlay).create()
        // The overlay is reported as a running foreground service while the lighting time passes,
        // and the report is cleared once it has been stopped, so later steps see nothing running.
        reportRunning(overlay.component)
        // Moves the main looper's clock 5 s ahead, running whatever was scheduled within that
        // time, including the stop of the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // nextStoppedService is null if nothing was stopped, and the test then fails here with a
        // NullPointerException.
        assertEquals(overlay.component, shadowOf(context).nextStoppedService.component)
        reportRunning(null)

        // The default SMS app is looked up off the main thread when the listener starts.
        val deadline = System.currentTimeMillis() + 5000
        // The lookup runs on another thread that idling the looper does not drive, so this polls
        // the wall clock every 10 ms for up to 5 s; if the value never fills, the post below still
        // runs and the assertion decides.
        while (service.defaultSmsPackage.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        post(service, "com.sms.app")
        // The chosen app's start was already taken from the queue, so a non-null result here is a
        // new start for the SMS app.
        assertTrue(startedOverlay() != null)
    }

    @Test
    fun withoutOverlayPermissionItAsksForItInsteadOfLighting() {
        // Overrides the grant from setUp.
        ShadowSettings.setCanDrawOverlays(false)
        post(listener(), "com.chosen.app")
        assertNull(startedOverlay())
        // The latest toast's text must match the app's enable_overlay_warning string.
        assertEquals(context.getString(R.string.enable_overlay_warning), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nothingLightsInsideQuietHours() {
        val now = Calendar.getInstance()
        // The time as hhmm: 14:37 gives 1437.
        val hhmm = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE)
        settings.setQuietHoursEnabled(true)
        settings.setQuietHoursStart(hhmm)
        // The window ends an hour after now and wraps past midnight: at 23:30, 2330 + 100 = 2430,
        // and 2430 % 2400 = 30, that is 00:30.
        settings.setQuietHoursEnd((hhmm + 100) % 2400)
        post(listener(), "com.chosen.app")
        assertNull(startedOverlay())
    }

    @Test
    fun appListSavedLaterAppliesAfterUpdateAppList() {
        // The list is empty when the listener is created, so com.new.app is not chosen for the
        // first post.
        chooseApps()
        val service = listener()
        post(service, "com.new.app")
        chooseApps("com.new.app")
        // Saving the list alone is not expected to reach the running listener; this local
        // broadcast is what the test sends to make it reload.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update_app_list"))
        // LocalBroadcastManager.sendBroadcast delivers through a main-thread handler, so the
        // looper must be idled before the second post.
        shadowOf(Looper.getMainLooper()).idle()
        post(service, "com.new.app")
        assertTrue(startedOverlay() != null)
    }

    @Test
    fun lockedPhoneGetsTheFullScreenAlertWithItsStyledTitleAndText() {
        settings.setLockScreenNotificationEnabled(true)
        // setinRestrictedInputMode makes KeyguardManager report restricted input mode, the locked
        // state this test needs.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        // Messaging apps often post a bold (Spanned) title.
        val bold = SpannableString("Anna").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 4, 0) }
        post(listener(), "com.chosen.app", bold, "See you at six")
        // On the locked path, no overlay is started.
        assertNull(startedOverlay())

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val alert = shadowOf(notificationManager).getNotification(NotificationService.NOTIFICATION_ID)
        // savedIntent is the Intent wrapped by the full-screen PendingIntent, and it is used to
        // open the activity so that the activity gets the same extras.
        val opened = shadowOf(alert.fullScreenIntent).savedIntent
        assertEquals(LockScreenActivity::class.java.name, opened.component!!.className)

        // setup() takes the activity through create, start, postCreate and resume, so its views
        // are filled before they are read.
        val activity = Robolectric.buildActivity(LockScreenActivity::class.java, opened).setup().get()
        // toString drops the span, so only the plain text is compared.
        assertEquals("Anna", activity.findViewById<TextView>(R.id.title_notification)!!.text.toString())
        assertEquals("See you at six", activity.findViewById<TextView>(R.id.content_notification)!!.text.toString())
        // A newer alert closes this one.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(NotificationService.ACTION_FINISH))
        // Delivers the local broadcast that sendBroadcast queued.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun listenerDestroyedSchedulesTheAlarmThatRebindsIt() {
        // These are the same preconditions AutoStartTest sets: the listener is enabled and flash
        // is on.
        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners",
            ComponentName(context, NotificationService::class.java).flattenToString())
        settings.setFlashEnabled(true)
        // Makes canScheduleExactAlarms report true.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val controller = Robolectric.buildService(NotificationService::class.java).create()
        controller.destroy()
        // Read after destroy, so only a rebind caused by the alarm counts.
        val rebinds = ShadowNotificationListenerService.getRebindRequestCount()

        val alarmManager = shadowOf(context.getSystemService(AlarmManager::class.java))
        // peekNextScheduledAlarm is null when no alarm was scheduled, which fails the test here;
        // fireAlarm sends the alarm's PendingIntent.
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm()!!)
        // Runs the receiver of that intent before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount())
    }
}
