/*
 * Checks the wallpaper preview screen under Robolectric. Setting the edge wallpaper first goes
 * through the purchase screen started for a result. Only a paid result opens the live wallpaper
 * chooser for MyWallpaperService, and only that chooser's OK copies the stored background link
 * into finish_background_link. The second test checks that pausing the preview leaves nothing
 * queued on the main looper.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.purchase.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperPreviewActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun premiumEdgeWallpaperIsSetOnlyAfterAPurchase() {
        // background_link is stored before the screen starts. Checking finish_background_link
        // later shows exactly when it gets copied.
        PreferenceUtils.putString(context, "background_link", "/data/ocean.png")
        val intent = Intent(context, WallpaperPreviewActivity::class.java)
            .putExtra("key_edge_live", true).putExtra("key_wallpaper_name", "ocean")
        val controller = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup()
        val preview = controller.get()
        preview.findViewById<View>(R.id.btn_set_wallpaper)!!.performClick()

        val purchase = shadowOf(preview).nextStartedActivityForResult
        assertEquals(ComponentName(context, PurchaseActivity::class.java), purchase.intent.component)
        // Unpaid: nothing is set.
        shadowOf(preview).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(preview).nextStartedActivityForResult)
        assertNull(PreferenceUtils.getString("finish_background_link", context))

        // Paid: the system chooser for the edge wallpaper, and its OK applies the settings.
        preview.findViewById<View>(R.id.btn_set_wallpaper)!!.performClick()
        // The second click starts the purchase screen again. Its OK is delivered at once, and that
        // must open the chooser.
        shadowOf(preview).receiveResult(shadowOf(preview).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val chooser = shadowOf(preview).nextStartedActivityForResult
        assertEquals(ComponentName(context, MyWallpaperService::class.java),
            chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The chooser's OK copies the link and must finish the preview.
        shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        assertEquals("/data/ocean.png", PreferenceUtils.getString("finish_background_link", context))
        assertTrue(preview.isFinishing)
    }

    @Test
    fun previewStopsDrawingWhilePaused() {
        val intent = Intent(context, WallpaperPreviewActivity::class.java).putExtra("key_edge_live", true)
        val controller = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup()
        // After pause, an idle main looper means the preview left no drawing callbacks queued.
        controller.pause()
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }
}
