/*
 * Exercises EdgeLightView as the editor uses it: setting colours with the saved percent, switching
 * between line, icon and text shapes, loading border settings by key, drawing every gradient mode
 * with cut-outs on a bitmap-backed Canvas, and CustomImage's choice of background. The assertions
 * read the view's renderer directly, so they rely on each setter being passed on to it.
 */
package com.elrelin.edgelightingalert.lighting.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.HoleShape
import com.elrelin.edgelightingalert.lighting.models.InfinityShape
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EdgeLightViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = EdgeLightView(context)

    @Test
    fun editorColoursArePaddedByTheSavedPercent() {
        val six = intArrayOf(1, 2, 3, 4, 5, 6)
        // With no percent saved, the six colours stay six.
        view.setColors(context, six)
        assertEquals(6, view.renderer.colors.size)
        PreferenceUtils.setColorPercent(context, 1)
        // With percent 1 they are padded to 24, the same count EdgeLightingApplier produces for
        // that percent.
        view.setColors(context, six)
        assertEquals(24, view.renderer.colors.size)
    }

    @Test
    fun shapesSwitchBetweenLineIconAndText() {
        val icon = IconShapeUtils.getIconCategories(context).first().icons.first { it.name == "05" }
        view.setIconShape(context, "Default-05", icon)
        assertNotNull(view.renderer.image)
        // Going back to a line shape must drop the icon image.
        view.setLineShape()
        assertNull(view.renderer.image)

        // The text image is built away from the caller, so the loop idles the main looper and
        // polls up to 100 times at 50 ms, about five seconds, until the renderer reports the new
        // key.
        view.setTextShape(context, "text-Hi", R.font.roboto)
        // Drawn on a worker thread, then handed over on the main looper.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.renderer.imageKey == "text-Hi") break
            Thread.sleep(50)
        }
        assertEquals("text-Hi", view.renderer.imageKey)
        assertNotNull(view.renderer.image)
    }

    @Test
    fun aSavedBorderChangeReachesTheViewThroughAnyBorderLoader() {
        val demo = "com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper"
        PreferenceUtils.putInt("speed", 25, context)
        PreferenceUtils.putInt("size", 9, context)
        // Given the demo action, setBorderSize reads the editor keys "speed" and "size"; the Int
        // overload used later sets the size directly.
        view.setBorderSize(demo)
        assertEquals(25, view.renderer.speed)
        assertEquals(9, view.renderer.size)
    }

    @Test
    fun everyModeAndCutOutDrawsOnASoftwareCanvas() {
        val canvas = Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888))
        // The renderer is sized to the bitmap first, so drawing uses 100x200 bounds.
        view.renderer.resize(100, 200)
        view.setBorderSize(10)
        view.setNotch(true, 40, 30, 10, 5, 5)
        view.setHole(HoleShape.ROUND.value, 50, 20, 8, 6, 3)
        // Modes 0 to 9 are each drawn once with a notch and a round hole set; passing only
        // requires that no draw call throws.
        for (mode in 0..9) {
            view.setGradient(mode)
            view.renderer.draw(canvas)
        }
        // With the notch off, the last draw combines an infinity cut-out, landscape and an 8x8
        // icon image.
        view.setNotch(false, 0, 0, 0, 0, 0)
        view.setInfinity(InfinityShape.INFINITY_U.value, 30, 20, 5, 5)
        view.setLandscape(true)
        view.renderer.setImage("Default-05", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        view.renderer.draw(canvas)
        // The image set before the draw must still be present afterwards.
        assertTrue(view.renderer.image != null)
    }

    @Test
    fun backgroundShowsTheColourUnlessTheImageFileExists() {
        val image = CustomImage(context)
        // Mode 0 shows the given colour as a ColorDrawable.
        image.applyBackground(0, "#00FF00", null)
        assertEquals(Color.GREEN, (image.drawable as ColorDrawable).color)
        // Mode 2 with a missing file and no colour falls back to black.
        image.applyBackground(2, null, File(context.cacheDir, "gone.jpg").path)
        assertEquals(Color.BLACK, (image.drawable as ColorDrawable).color)

        val file = File(context.cacheDir, "crop.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Once the file exists, mode 2 shows the image even though a colour is also passed.
        image.applyBackground(2, "#00FF00", file.path)
        assertFalse(image.drawable is ColorDrawable)
    }
}
