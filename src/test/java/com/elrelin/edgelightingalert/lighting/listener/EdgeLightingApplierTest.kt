/*
 * Checks that EdgeLightingApplier copies saved preferences into an EdgeLightRenderer. With the
 * demo action string it reads the plain editor keys, and with any other key it reads the "finish_"
 * copies. Each apply method is called on its own, and the renderer's fields are read back
 * afterwards, so the test relies on the applier writing straight into the renderer it was built
 * with. Robolectric gives each test a fresh application, so only the values saved here are
 * present.
 */
package com.elrelin.edgelightingalert.lighting.listener

import android.graphics.Color
import com.elrelin.edgelightingalert.lighting.edgelight.EdgeLightRenderer
import com.elrelin.edgelightingalert.lighting.models.HoleShape
import com.elrelin.edgelightingalert.lighting.models.InfinityShape
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EdgeLightingApplierTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Passing this action selects the unprefixed editor keys; the second half of the test passes
     * "finish" instead.
     */
    private val demo = "com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper"
    private val renderer = EdgeLightRenderer(context)
    /**
     * The applier and the assertions share this renderer, so every assertion sees what the last
     * apply call wrote.
     */
    private val applier = EdgeLightingApplier(renderer, context, 100, 200)

    @Test
    fun theDemoKeyReadsTheEditorSettingsAndAnyOtherKeyTheFinishCopy() {
        PreferenceUtils.putInt("size", 12, context)
        PreferenceUtils.putInt("speed", 30, context)
        PreferenceUtils.putInt("top", 40, context)
        PreferenceUtils.putInt("bottom", 50, context)
        // This differs from "size" (12), so the finish pass can show which key it read.
        PreferenceUtils.putInt("finish_size", 7, context)
        PreferenceUtils.setGradient(context, 8)
        PreferenceUtils.putBoolean("check_notch", true, context)
        PreferenceUtils.putInt("notch_top", 300, context)
        PreferenceUtils.putInt("notch_bottom", 200, context)
        PreferenceUtils.putInt("notch_height", 60, context)
        // A hole shape is saved only on the editor side, so the finish pass finds none and ends on
        // HoleShape.NO_SHAPE, as asserted at the end.
        PreferenceUtils.putString(context, "hole_sharp", HoleShape.CIRCLE.value)
        PreferenceUtils.putInt("hole_x", 500, context)
        // The infinity shape is saved only on the finish side, so only the finish pass can set
        // INFINITY_V.
        PreferenceUtils.putString(context, "finish_infinity_sharp", InfinityShape.INFINITY_V.value)
        // With the "line" shape, applyShape leaves the renderer without an image, which is why
        // image is asserted null.
        PreferenceUtils.putString(context, "shape", "line")

        applier.applySpeedAndSize(demo)
        applier.applyNotch(demo)
        applier.applyHole(demo)
        applier.applyInfinity(demo)
        applier.applyShape(demo)
        assertEquals(12, renderer.size)
        assertEquals(30, renderer.speed)
        assertEquals(40, renderer.cornerTop)
        assertEquals(50, renderer.cornerBottom)
        assertEquals(8, renderer.mode)
        assertTrue(renderer.isNotch)
        // The three saved notch values come first and in order; the last two stay 0 because
        // nothing is saved for them.
        assertArrayEquals(intArrayOf(300, 200, 60, 0, 0), renderer.notchValues)
        assertEquals(HoleShape.CIRCLE.value, renderer.holeShape)
        assertEquals(500, renderer.holeValues[0])
        assertNull(renderer.image)

        // Same applier and renderer, now on the finish side, overwriting what the demo pass set.
        applier.applySpeedAndSize("finish")
        applier.applyInfinity("finish")
        applier.applyHole("finish")
        assertEquals(7, renderer.size)
        assertEquals(InfinityShape.INFINITY_V.value, renderer.infinityShape)
        assertEquals(HoleShape.NO_SHAPE.value, renderer.holeShape)
    }

    @Test
    fun theColourPercentPadsTheSixColoursWithTransparentStretches() {
        // Only the first colour is saved; the other five come from whatever defaults
        // applyColorPrefs uses.
        PreferenceUtils.putString(context, "color1", "#FF0000")
        // Percent 2 pads the six colours to 12 entries, and the last entry is 0, a fully
        // transparent stretch.
        PreferenceUtils.setColorPercent(context, 2)
        applier.applyColorPrefs(demo)
        assertEquals(12, renderer.colors.size)
        assertEquals(Color.RED, renderer.colors[0])
        assertEquals(0, renderer.colors[11])

        // Percent 1 pads the same six colours to 24 entries.
        PreferenceUtils.setColorPercent(context, 1)
        applier.applyColorPrefs("finish")
        assertEquals(24, renderer.colors.size)
        // No finish_color1 is saved, so the first colour is the finish side's default rather than
        // the red saved under color1.
        assertEquals(Color.parseColor("#EB1111"), renderer.colors[0])
    }
}
