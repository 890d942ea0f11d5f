/*
 * Checks that LightingHelper.initialize saves a default border only when none exists, leaves
 * color1 and the finish_ keys unset, and keeps values already saved on a second call.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LightingHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun newUserGetsTheDefaultBorderOnceAndTheEditorStillOpensOnTheDefaultTheme() {
        LightingHelper.initialize(context)
        // Any positive default size passes; the exact value is not fixed here.
        assertTrue(PreferenceUtils.getInt("size", context) > 0)
        assertEquals("line", PreferenceUtils.getString("shape", context))
        // PreviewActivity loads saved settings only when "color1" exists
        assertNull(PreferenceUtils.getString("color1", context))
        // the live wallpaper's finish_ keys are only written when a light is applied
        assertEquals(-1, PreferenceUtils.getIntOrDefault("finish_size", context))

        // A size saved by the user must survive a repeated initialize.
        PreferenceUtils.putInt("size", 25, context)
        LightingHelper.initialize(context)
        assertEquals(25, PreferenceUtils.getInt("size", context))
    }
}
