/*
 * Covers the main screen under Robolectric: its tabs, the exit dialog on Back, the Pro button, the
 * always-on toolbar item, and the app selection list. Fragments are looked up by tag, started
 * activities are popped from the application's shadow, and reload requests are counted with a
 * local broadcast receiver. After each test, forgetViewModelsApplication resets a static cache
 * that would otherwise keep the previous test's Application.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.dialog.ExitDialog
import com.elrelin.edgelightingalert.notificationalert.fragments.EdgeLightingFragment
import com.elrelin.edgelightingalert.notificationalert.fragments.NewLiveWallpaperFragment
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.purchase.PurchaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * AndroidViewModelFactory keeps the first Application it is given; under Robolectric each test has
 * its own, so tests that start MainActivity forget it afterwards for the view models of later tests.
 */
fun forgetViewModelsApplication() {
    // The field is private and static, so it is opened by reflection and set with a null receiver.
    // If the library no longer declares a field by that name, getDeclaredField throws and every
    // tearDown that calls this fails.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, so the next MainActivity's view models are built against that test's
     * own Application.
     */
    @After
    fun tearDown() = forgetViewModelsApplication()

    /** J6: the two tabs switch, keep their choice across recreation, and Back asks before leaving. */
    @Test
    fun tabsSwitchSurviveRecreationAndBackAsksToExit() {
        // setup runs create, start and resume, and the edge lighting tab must be the one shown
        // first.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        assertTrue(fragments.findFragmentByTag(EdgeLightingFragment.TAG)!!.isVisible)

        // Setting selectedItemId goes through the same selection path as a tap, so the fragment
        // swap happens at once.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.tab_live_wallpaper
        assertTrue(fragments.findFragmentByTag(NewLiveWallpaperFragment.TAG)!!.isVisible)
        assertFalse(fragments.findFragmentByTag(EdgeLightingFragment.TAG)!!.isVisible)

        // recreate destroys the activity and builds a new one from its saved state.
        // controller.get() must therefore be called again to reach the new instance.
        controller.recreate()
        val main = controller.get()
        assertEquals(R.id.tab_live_wallpaper, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
        assertTrue(main.supportFragmentManager.findFragmentByTag(NewLiveWallpaperFragment.TAG)!!.isVisible)

        // Going through the dispatcher runs the callbacks the activity registered, which is where
        // the exit dialog is shown.
        main.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit is ExitDialog && exit.isShowing)
        // Confirming in the dialog must finish the activity.
        exit.findViewById<android.view.View>(R.id.btnOk)!!.performClick()
        assertTrue(main.isFinishing)
    }

    /** J6/J47: the Pro button opens the purchase screen; the toolbar item opens the always-on editor. */
    @Test
    fun proButtonAndAlwaysOnItem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.btnPro)!!.performClick()
        // Activities started by the screen are taken from the application's shadow. Each read pops
        // one intent, so the two checks see the two launches in order.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        shadowOf(main).clickMenuItem(R.id.action_always_on)
        assertEquals(NewAlwaysOnEditActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** J9: ticking an app stores it, the count follows, and NotificationService is told to reload. */
    @Test
    fun appListTicksAnAppAndCounts() {
        // Registering exactly one launcher entry means the list can hold only this app, which is
        // why one row is expected.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val other = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.chat"; name = "Main"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat"; nonLocalizedLabel = "Chat" }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, other)
        // Counts every "update_app_list" local broadcast, so exactly one reload must follow a
        // single tick.
        var reloads = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(c: android.content.Context, i: Intent) { reloads++ }
            }, android.content.IntentFilter("update_app_list"))

        val list = Robolectric.buildActivity(ManageAppActivity::class.java).setup().get()
        val rows = list.findViewById<ListView>(R.id.manage_app_list_view)!!
        assertEquals(1, rows.adapter.count)
        shadowOf(rows).performItemClick(0)
        // Runs any work the click posted before the stored list, the count label and the reload
        // count are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("com.example.chat"), AppSettings.getInstance(app).appList.map { it.packageName })
        assertEquals(app.getString(R.string.apps_selected, 1), list.findViewById<TextView>(R.id.tvCount)!!.text.toString())
        assertEquals(1, reloads)
    }
}
