/*
 * Runs MyWallpaperWindowMService through Robolectric's service controller. It inspects the overlay
 * through ShadowWindowManagerImpl, the foreground notification through the service shadow, and the
 * started and stopped service queues through the application shadow. The tests cover start and
 * stop, a repeated start leaving no receiver listening after destroy, and the notification's pause
 * and resume buttons. The resume button is reached through a NotificationReceiver broadcast.
 */
package com.elrelin.edgelightingalert.lighting.windowmanager

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class MyWallpaperWindowMServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The test start action makes the service show its window; the matching stop action, used
     * below, ends it.
     */
    private fun startIntent() = Intent(context, MyWallpaperWindowMService::class.java)
        .setAction("com.elrelin.edge.lighting.colors.test.action.start")

    /** What the system reports while the overlay service runs in the foreground. */
    private fun reportRunning(running: Boolean) {
        // setServices replaces the list that getRunningServices returns, so passing an empty list
        // reports the service as not running.
        val info = ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(context, MyWallpaperWindowMService::class.java)
            foreground = true
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(if (running) listOf(info) else listOf())
    }

    @Test
    fun startShowsTheEdgeLightWindowInTheForegroundAndStopEndsIt() {
        // Calls create and then one start command with start id 1.
        val controller = Robolectric.buildService(MyWallpaperWindowMService::class.java, startIntent()).create().startCommand(0, 1)
        val windowManager = context.getSystemService(WindowManager::class.java)
        // single() requires that exactly one overlay view was added, and that it holds the
        // EdgeLightView.
        val window = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.single()
        assertTrue(window.findViewById<EdgeLightView>(R.id.edvLightColorWindow) != null)
        // The test expects the foreground notification under id 22; the paused notification is
        // later looked up under the same id.
        assertEquals(22, shadowOf(controller.get()).lastForegroundNotificationId)

        // withIntent changes the intent that the next startCommand delivers, here to the stop
        // action.
        controller.withIntent(Intent(startIntent()).setAction("com.elrelin.edge.lighting.colors.test.action.stop")).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        // Destroying the service must also remove its window.
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.isEmpty())
    }

    @Test
    fun aRepeatedStartLeavesNoReceiverListeningAfterTheServiceEnds() {
        // Two start commands reach one instance, yet single() below still requires exactly one
        // window.
        val controller = Robolectric.buildService(MyWallpaperWindowMService::class.java, startIntent()).create().startCommand(0, 1).startCommand(0, 2)
        val window = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views.single()
        val renderer = window.findViewById<EdgeLightView>(R.id.edvLightColorWindow)!!.renderer
        controller.destroy()
        // After destroy, the saved size is changed and the border broadcast is sent synchronously.
        // A receiver left registered by either start would copy the new size into the renderer, so
        // the sizes must stay different.
        PreferenceUtils.putInt("size", renderer.size + 7, context)
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(
            Intent("com.elrelin.edge.lighting.colors.actionChangeWindowManager").putExtra("ControlWindow", "Border"))
        assertNotEquals(PreferenceUtils.getInt("size", context), renderer.size)
    }

    @Test
    fun pauseThenResumeFromTheNotificationStopsAndRestartsTheLight() {
        val service = Robolectric.buildService(MyWallpaperWindowMService::class.java, startIntent()).create().startCommand(0, 1).get()
        // The service is reported as running before pause is pressed.
        reportRunning(true)
        // While running, the notification has exactly one action, the pause button.
        val pause = shadowOf(service).lastForegroundNotification.actions.single()
        pause.actionIntent.send()
        // Sending the pending intent queues a broadcast, and idling the main looper delivers it.
        shadowOf(Looper.getMainLooper()).idle()
        // Pause must stop the service and replace notification 22 with the resume layout.
        assertEquals(MyWallpaperWindowMService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        val paused = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(22)
        assertEquals(R.layout.layout_notification_service_resume, paused.contentView.layoutId)

        // The service is reported as stopped before resume is pressed.
        reportRunning(false)
        // The pending intent behind the resume button.
        val resume = PendingIntent.getBroadcast(context, 2, Intent(context, NotificationReceiver::class.java).setAction("action_resume"),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        // FLAG_NO_CREATE returns null unless a matching pending intent (request code 2,
        // action_resume, NotificationReceiver) already exists, so a non-null result shows the
        // paused notification registered it.
        assertNotNull(resume)
        resume.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Resume must start the service again with the same test start action.
        assertEquals("com.elrelin.edge.lighting.colors.test.action.start", shadowOf(context).nextStartedService.action)
    }
}
