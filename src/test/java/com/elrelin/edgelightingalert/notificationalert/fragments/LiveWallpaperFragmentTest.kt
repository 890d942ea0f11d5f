/*
 * Replaces WallpaperManager.getWallpaperInfo with a shadow that reports whatever component the
 * test puts in its companion, then drives the live wallpaper tab inside a plain FragmentActivity.
 * After each pause and resume, the tab's switches must match the reported wallpaper. Its wallpaper
 * row opens the background picker. Its preview button asks for the edge wallpaper and copies the
 * chosen colour and background into their finish_ keys. Because the component lives in a companion
 * object, it outlives a test, so the test sets it back to null at its end.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.service.wallpaper.WallpaperService
import android.view.View
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperBackgroundActivity
import com.elrelin.edgelightingalert.notificationalert.idleUntil
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The system wallpaper for the test: Robolectric 4.18's own WallpaperManager shadow needs a class
 * of SDK 36 and cannot load on SDK 35.
 */
@Implements(WallpaperManager::class)
class SystemWallpaper {
    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? {
        val context = RuntimeEnvironment.getApplication()
        // With no component set, the shadow reports no live wallpaper. Otherwise it resolves that
        // component as a wallpaper service together with its meta-data, and single() fails unless
        // exactly one service matches.
        return component?.let {
            WallpaperInfo(context, context.packageManager.queryIntentServices(
                Intent(WallpaperService.SERVICE_INTERFACE).setComponent(it), PackageManager.GET_META_DATA).single())
        }
    }

    companion object {
        var component: ComponentName? = null
    }
}

/** The earlier form of the live wallpaper tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemWallpaper::class])
class LiveWallpaperFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun switchesMirrorTheSystemWallpaperAndPreviewAppliesTheEdgeLight() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // commitNow attaches the fragment and builds its view before the lookups below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LiveWallpaperFragment()).commitNow()
        // Missing catalogs are fetched on resume.
        idleUntil { StorageConfigUtils.getInstance().hasWallpaperTree(context) && StorageConfigUtils.getInstance().hasBackgroundTree(context) }
        // With no wallpaper reported, the edge wallpaper switch starts off.
        assertFalse(activity.findViewById<Switch>(R.id.ivWallpaper)!!.isChecked)

        activity.findViewById<View>(R.id.rlWallpaper)!!.performClick()
        assertEquals(ComponentName(context, WallpaperBackgroundActivity::class.java), shadowOf(activity).nextStartedActivity.component)

        PreferenceUtils.putString(context, "color1", "#123456")
        // These are the values the preview button is expected to copy into finish_color1 and
        // finish_background_color.
        PreferenceUtils.putInt("background", 0, context)
        PreferenceUtils.putString(context, "background_color", "#654321")
        activity.findViewById<View>(R.id.btnPreview)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(context, MyWallpaperService::class.java),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        assertEquals("#123456", PreferenceUtils.getString("finish_color1", context))
        assertEquals("#654321", PreferenceUtils.getString("finish_background_color", context))

        SystemWallpaper.component = ComponentName(context, MagicLiveWallpaperService::class.java)
        // Pausing and resuming makes the tab read the system wallpaper again, so the switches
        // reflect the new component.
        controller.pause().resume()
        assertTrue(activity.findViewById<Switch>(R.id.ivMagicalLive)!!.isChecked)
        assertFalse(activity.findViewById<Switch>(R.id.ivWallpaper)!!.isChecked)

        // The edge wallpaper is set elsewhere while the magic switch is on: the switches follow it
        // and no screen opens by itself.
        SystemWallpaper.component = ComponentName(context, MyWallpaperService::class.java)
        controller.pause().resume()
        assertTrue(activity.findViewById<Switch>(R.id.ivWallpaper)!!.isChecked)
        assertFalse(activity.findViewById<Switch>(R.id.ivMagicalLive)!!.isChecked)
        // No activity may have started since the preview chooser was taken off the queue.
        assertNull(shadowOf(activity).nextStartedActivity)
        SystemWallpaper.component = null
    }
}
