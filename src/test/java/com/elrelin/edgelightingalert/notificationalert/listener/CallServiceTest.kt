/*
 * Checks that an incoming call lights the edges through two services. The phone-state broadcast
 * starts CallService in the foreground. On a ringing call state, CallService starts the overlay
 * service MyWallpaperWindowMService, and once the call goes idle it stops that running overlay
 * service and leaves the foreground. A second test destroys CallService first and expects a
 * ringing call to start nothing.
 */
package com.elrelin.edgelightingalert.notificationalert.listener

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CallServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun ringingLightsTheEdgesUntilTheCallEnds() {
        ShadowSettings.setCanDrawOverlays(true)
        context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING))
        // Idling the main looper delivers the broadcast to its receiver before the started service
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(context).nextStartedService
        assertEquals(CallService::class.java.name, started.component!!.className)

        // The service is built from the exact intent the receiver started, then given one start
        // command as the system would give it.
        val callService = Robolectric.buildService(CallService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(3, shadowOf(callService).lastForegroundNotificationId)
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        val overlay = shadowOf(context).nextStartedService
        assertEquals(MyWallpaperWindowMService::class.java.name, overlay.component!!.className)

        // The system runs the overlay service the call asked for.
        Robolectric.buildService(MyWallpaperWindowMService::class.java, overlay).create().startCommand(0, 1)
        // The stop step looks for the overlay service among the running foreground services, so
        // the activity manager is told that it is running.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(context, MyWallpaperWindowMService::class.java)
            foreground = true
        }))
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertEquals(MyWallpaperWindowMService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        assertTrue(shadowOf(callService).isForegroundStopped)
    }

    @Test
    fun aDestroyedServiceNoLongerLightsForCalls() {
        // Overlay drawing is allowed here too, so if nothing starts, the only cause can be that
        // the service was destroyed.
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildService(CallService::class.java).create().destroy()
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING)
        assertNull(shadowOf(context).nextStartedService)
    }
}
