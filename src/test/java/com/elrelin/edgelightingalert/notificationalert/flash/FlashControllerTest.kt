/*
 * Drives FlashController against a simulated camera that reports a flash unit and records every
 * torch mode change through a torch callback. A controller built for two blinks must switch the
 * torch on and off twice, in that order, and report that it is no longer running once run returns.
 */
package com.elrelin.edgelightingalert.notificationalert.flash

import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FlashControllerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun blinksTheTorchTheGivenNumberOfTimesAndEndsOff() {
        // Both the system flash feature and a camera "0" whose characteristics report a flash are
        // set up, so the controller has a torch it can switch.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        val cameraManager = context.getSystemService(CameraManager::class.java)!!
        shadowOf(cameraManager).addCamera("0", characteristics)
        val modes = mutableListOf<Boolean>()
        cameraManager.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) { modes.add(enabled) }
        }, Handler(Looper.getMainLooper()))

        val flash = FlashController.init(context, 250, 250, 2, true)
        flash.run()
        // Two blinks give four changes: on, off, on, off. The last one being false means the torch
        // ends off.
        assertEquals(listOf(true, false, true, false), modes)
        assertFalse(flash.isRunning)
    }
}
