/*
 * Walks a new user from the launcher to the main screen under Robolectric, one screen per test.
 * Each screen is built on its own with Robolectric. The intent a screen starts is popped from the
 * application's shadow and either checked or fed to the next screen. Results from the screens it
 * starts are delivered with receiveResult. The preferences and locale that each step leaves behind
 * are checked along the way.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.azmobile.adsmodule.AdsConfig
import com.azmobile.languagepicker.activity.LanguageActivity
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.idleUntil
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.PremiumUtils
import com.elrelin.edgelightingalert.purchase.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** A new user's way from the launcher to the main screen (J1–J5, J47). */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call pops the next activity started anywhere in the app, so two calls return two
     * launches in the order they happened.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun launcherAsksForALanguageThenOpensOnboarding() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val picker = nextStarted()
        assertEquals(LanguageActivity::class.java.name, picker.component!!.className)

        // The picker is built from the very intent the splash started, so it receives the same
        // extras.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, picker).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.rv_language)!!
        // The list scrolls down to its last language on the screen.
        val last = list.adapter!!.itemCount - 1
        list.scrollToPosition(last)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(last)!!.itemView
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        assertTrue(at[1] + row.height <= language.window.decorView.height)
        // Re-measures and re-lays the list at a fixed 1000 by 2000 so position 2 has a holder. The
        // assertion below expects that row, once confirmed, to set "fr" as the application locale.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        language.findViewById<android.view.View>(R.id.btnOK)!!.performClick()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // Hands RESULT_OK back to the splash for the original picker intent, which must lead on to
        // onboarding.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(AdsConfig.isPremium)
    }

    @Test
    fun onboardingShowsThreePagesOnce() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = onboarding.findViewById<ViewPager2>(R.id.screenViewpager)!!
        // Three pages, so three Next clicks reach past the last page.
        assertEquals(3, pager.adapter!!.itemCount)
        // Once its image has loaded, a page still shows its title.
        idleUntil { onboarding.findViewById<ImageView>(R.id.introImg)!!.drawable != null }
        // The title's bottom edge must lie within the pager's height once the image has taken its
        // place.
        assertTrue(onboarding.findViewById<android.view.View>(R.id.tvTitle)!!.bottom <= pager.height)
        val next = onboarding.findViewById<android.view.View>(R.id.btnNext)!!
        // Drains the looper after each click so the page change completes before the next click.
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val permission = nextStarted()
        assertEquals(PermissionActivity::class.java.name, permission.component!!.className)
        assertTrue(permission.getBooleanExtra("first_from_intro", false))
        // Finishing onboarding must clear the flag, which decides the run below.
        assertFalse(AppSettings.getInstance(app).isShowOnboarding)

        // A returning user goes straight on.
        Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        // The default passed here is true, so a false result proves the extra was present and set
        // to false.
        assertFalse(nextStarted().getBooleanExtra("first_from_intro", true))
    }

    @Test
    fun permissionScreenAsksForTheOverlayThenOpensMainUnderThePurchaseScreen() {
        val permission = Robolectric.buildActivity(
            PermissionActivity::class.java, Intent().putExtra("first_from_intro", true)
        ).setup().get()
        permission.findViewById<android.view.View>(R.id.btnOK)!!.performClick()
        // The overlay request is started for a result, and the result decides what opens next.
        val settings = shadowOf(permission).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)

        // Even a cancelled overlay request must lead on to the main screen.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // One task: MainActivity with PurchaseActivity on top.
        val started = listOf(nextStarted(), nextStarted()).associateBy { it.component!!.className }
        assertEquals(setOf(MainActivity::class.java.name, PurchaseActivity::class.java.name), started.keys)
        val main = started.getValue(MainActivity::class.java.name)
        assertTrue(main.getBooleanExtra("first_time", false))
        assertTrue(main.getBooleanExtra("first_from_intro", false))
        assertTrue(permission.isFinishing)
    }

    @Test
    fun withTheOverlayHeldThePermissionScreenOpensMainOnceNotificationsAreAnswered() {
        // With the overlay already allowed, the screen asks for POST_NOTIFICATIONS at once and
        // must stay open until that request is answered.
        ShadowSettings.setCanDrawOverlays(true)
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val request = shadowOf(permission).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(permission.isFinishing)

        // The answer is delivered by hand with the request's own code. A denial must still open
        // Main and Purchase and finish this screen.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val started = setOf(nextStarted().component!!.className, nextStarted().component!!.className)
        assertEquals(setOf(MainActivity::class.java.name, PurchaseActivity::class.java.name), started)
        assertTrue(permission.isFinishing)
    }

    @Test
    fun backClosesThePurchaseScreenUnpaid() {
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        // Back must close the purchase screen without setting premium in either place it is read.
        purchase.onBackPressedDispatcher.onBackPressed()
        assertTrue(purchase.isFinishing)
        assertFalse(AdsConfig.isPremium)
        assertFalse(PremiumUtils.isPremium(purchase))
    }
}
