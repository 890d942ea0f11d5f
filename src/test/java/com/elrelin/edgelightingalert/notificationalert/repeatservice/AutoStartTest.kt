/*
 * Robolectric tests of how the app answers the boot-completed and own-package-replaced broadcasts.
 * Each broadcast is expected to ask the system to rebind the notification listener and to register
 * a CallEvent receiver for phone-state changes, and boot is also expected to post a status
 * notification. Before each test, the listener is listed as an enabled notification listener and
 * flash is turned on. Every broadcast goes through broadcast(), which runs the receivers on the
 * main looper and returns how much the shadow's rebind-request counter changed, so requests made
 * earlier don't count.
 */
package com.elrelin.edgelightingalert.notificationalert.repeatservice

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import com.elrelin.edgelightingalert.notificationalert.listener.CallEvent
import com.elrelin.edgelightingalert.notificationalert.service.NotificationService
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationListenerService

@RunWith(RobolectricTestRunner::class)
class AutoStartTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun listenerAccessAndFlashOn() {
        // flattenToString gives the "package/ClassName" form that the enabled-listeners setting
        // holds.
        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners",
            ComponentName(context, NotificationService::class.java).flattenToString())
        AppSettings.getInstance(context).setFlashEnabled(true)
    }

    private fun broadcast(action: String): Int {
        val before = ShadowNotificationListenerService.getRebindRequestCount()
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
        // Delivery is queued on the paused main looper; without idling, the receivers would not
        // have run yet and the difference would be 0.
        shadowOf(Looper.getMainLooper()).idle()
        // Example: a counter at 3 before and 4 after gives 1.
        return ShadowNotificationListenerService.getRebindRequestCount() - before
    }

    @Test
    fun bootPostsTheStatusNotificationAndRebindsTheListener() {
        assertEquals(1, broadcast(Intent.ACTION_BOOT_COMPLETED))
        val status = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(100)
        // "android.title" is the extras key that Notification.EXTRA_TITLE names.
        assertEquals("Edge Lighting Colors is enabled", status.extras.getString("android.title"))
    }

    @Test
    fun appUpdateRebindsTheListener() {
        assertEquals(1, broadcast(Intent.ACTION_MY_PACKAGE_REPLACED))
    }

    @Test
    fun bootAndAppUpdateListenForCallsFromTheSystem() {
        fun callReceivers() = shadowOf(context).registeredReceivers.count {
            it.broadcastReceiver is CallEvent && it.intentFilter.hasAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        }
        // Both actions run in one test, so the second must add a receiver on top of the first: 0
        // to 1 after boot, then 1 to 2 after the update.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            val before = callReceivers()
            broadcast(action)
            assertEquals(action, before + 1, callReceivers())
        }
    }
}
