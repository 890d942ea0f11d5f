/*
 * Hosts AlwaysOnFragment in a plain FragmentActivity and turns on its switch. It then clicks the
 * style row and launches AlwaysOnEditActivity from the captured intent, to check that its
 * preference screen loads.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.Manifest
import android.os.Looper
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.fragments.AlwaysOnFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import settings.ClockStyles

@RunWith(RobolectricTestRunner::class)
class AlwaysOnEditActivityTest {

    /** The earlier form: AlwaysOnFragment's switch stores always-on, its style row opens AlwaysOnEditActivity. */
    @Test
    fun fragmentSwitchAndStyleEditorWork() {
        val app = RuntimeEnvironment.getApplication()
        // The overlay permission and READ_PHONE_STATE are both granted before the fragment is
        // added.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AlwaysOnFragment.createInstance()).commitNow()

        // Setting isChecked fires the switch's listener, which must store the setting that
        // ClockStyles reads.
        host.requireViewById<Switch>(R.id.ivAlwaysOn).isChecked = true
        assertTrue(ClockStyles.isAlwaysOnEnabled(app))
        host.requireViewById<android.view.View>(R.id.rlStyle).performClick()
        // nextStartedActivity takes the intent the click sent; the editor is built from that same
        // intent, so it gets the same extras.
        val editor = shadowOf(host).nextStartedActivity
        assertEquals(AlwaysOnEditActivity::class.java.name, editor.component?.className)

        val activity = Robolectric.buildActivity(AlwaysOnEditActivity::class.java, editor).setup().get()
        // Idling lets the activity's posted work finish before its fragment is looked up by
        // container id.
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = activity.supportFragmentManager.findFragmentById(R.id.color_expand) as PreferenceFragmentCompat
        // Finding this key shows that the preference screen was inflated.
        assertNotNull(prefs.findPreference("pref_aod_scale"))
    }
}
