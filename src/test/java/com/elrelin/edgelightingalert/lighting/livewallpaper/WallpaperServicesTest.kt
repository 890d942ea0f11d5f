/*
 * Drives the two live wallpaper engines by hand through a fake SurfaceHolder that hands out a
 * bitmap-backed Canvas. EdgeLightEngine reads the finish_ border settings and posts a frame.
 * VideoEngine plays the video saved under finish_background_link. Each test calls onCreate before
 * the surface callback, sends a local broadcast to make the engine reload preferences, and ends
 * with onDestroy.
 */
package com.elrelin.edgelightingalert.lighting.livewallpaper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.SurfaceHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WallpaperServicesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val canvas = Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888))
    /**
     * Increased by the proxy on every unlockCanvasAndPost, so it counts the frames the engine
     * actually drew.
     */
    private var framesPosted = 0

    // A surface whose canvas is the bitmap above; counts the frames posted to it.
    private val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
        when (method.name) {
            "lockCanvas" -> canvas
            "unlockCanvasAndPost" -> { framesPosted++; null }
            else -> null
        }
    } as SurfaceHolder

    /**
     * LocalBroadcastManager delivers sendBroadcast on the main looper, so idling it makes the
     * engine's receiver run before the next assertion.
     */
    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun edgeLightEngineDrawsTheAppliedSettingsAndReloadsThemOnSet() {
        // The engine must read the finish_ keys: "speed" is set to 90, yet 40 is expected.
        PreferenceUtils.putInt("finish_speed", 40, context)
        PreferenceUtils.putInt("finish_size", 12, context)
        PreferenceUtils.putString(context, "finish_color1", "#112233")
        PreferenceUtils.putInt("speed", 90, context)
        val service = Robolectric.setupService(MyWallpaperService::class.java)
        val engine = service.onCreateEngine() as MyWallpaperService.EdgeLightEngine
        engine.onCreate(holder)
        // Telling the engine the surface matches the 100x200 bitmap leads to exactly one posted
        // frame, checked below.
        engine.onSurfaceChanged(holder, 0, 100, 200)

        assertEquals(40, engine.renderer.speed)
        assertEquals(12, engine.renderer.size)
        // "#112233" is parsed with full alpha, giving 0xFF112233.
        assertEquals(0xFF112233.toInt(), engine.renderer.colors[0])
        assertNotNull(engine.renderer.background)
        assertEquals(1, framesPosted)

        // Only the saved value changes here; the broadcast is what makes the engine read it again.
        PreferenceUtils.putInt("finish_speed", 70, context)
        broadcast(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER)
        assertEquals(70, engine.renderer.speed)
        engine.onDestroy()
    }

    @Test
    fun magicEnginePlaysTheAppliedVideoAndFollowsUpdates() {
        // ShadowMediaPlayer accepts only data sources registered beforehand; each gets a 1000 ms
        // duration and no preparation delay.
        for (path in listOf("/data/a.mp4", "/data/b.mp4")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        // The finish_ and editor keys point at different files, so the asserted data source shows
        // which key the engine read.
        PreferenceUtils.putString(context, "finish_background_link", "/data/a.mp4")
        PreferenceUtils.putString(context, "background_link", "/data/b.mp4")
        val service = Robolectric.setupService(MagicLiveWallpaperService::class.java)
        val engine = service.onCreateEngine() as MagicLiveWallpaperService.VideoEngine
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)

        assertEquals(DataSource.toDataSource("/data/a.mp4"), shadowOf(engine.mediaPlayer).dataSource)
        assertTrue(engine.mediaPlayer.isLooping)

        // The player switches to the new file only after the update broadcast.
        PreferenceUtils.putString(context, "finish_background_link", "/data/b.mp4")
        broadcast(MagicLiveWallpaperService.ACTION_UPDATE_MAGICAL_LIVE)
        assertEquals(DataSource.toDataSource("/data/b.mp4"), shadowOf(engine.mediaPlayer).dataSource)
        engine.onDestroy()
    }
}
