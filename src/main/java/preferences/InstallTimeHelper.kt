/*
 * Keeps one install time in the default preferences. The first call stores the current time in
 * milliseconds, and every later call returns that stored value.
 */
package preferences

import android.content.Context
import preferences.PreferenceHelper.getInstallTime
import preferences.PreferenceHelper.setInstallTime

object InstallTimeHelper {
    /**
     * The time of the first call is taken as the install time and kept from then on.
     */
    fun getInstallTime(context: Context): Long {
        val preferences = PreferenceHelper.getDefaultPreferences(context)
        val installTime = preferences.getInstallTime()
        // A stored 0 counts as unset.
        if (installTime != 0L) return installTime
        return System.currentTimeMillis().also { preferences.setInstallTime(it) }
    }
}
