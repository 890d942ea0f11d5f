/*
 * Checks that when no seasonal sale is running, SaleCatalog offers the "Limited Time Offer" for 72
 * hours from the recorded install time, and offers nothing once that time lies more than 72 hours
 * back.
 */
package sale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.InstallTimeHelper
import preferences.PreferenceHelper
import preferences.PreferenceHelper.setInstallTime

@RunWith(RobolectricTestRunner::class)
class SaleCatalogTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun limitedTimeOfferRunsForThreeDaysFromTheFirstLaunch() {
        // No seasonal sale covers today, so a fresh install gets the 72-hour offer from its
        // recorded install time.
        val (sale, stage) = SaleCatalog.findActiveSale(context)
        val installTime = InstallTimeHelper.getInstallTime(context)
        assertEquals("Limited Time Offer", sale?.name)
        // The stage is a (start, end) pair, with the end 72 * 60 * 60 * 1000 = 259,200,000 ms
        // after the install time.
        assertEquals(installTime to installTime + 72 * 60 * 60 * 1000L, stage)
        assertTrue(SaleCatalog.hasActiveSale(context))

        // An install time 73 hours ago puts the window's end an hour in the past, so both halves
        // of the result are null.
        PreferenceHelper.getDefaultPreferences(context).setInstallTime(System.currentTimeMillis() - 73 * 60 * 60 * 1000L)
        assertEquals(null to null, SaleCatalog.findActiveSale(context))
        assertFalse(SaleCatalog.hasActiveSale(context))
    }
}
