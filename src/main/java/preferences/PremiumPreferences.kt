/*
 * Writes the premium flag into the default preferences, where AppSettings.isPurchased and
 * PremiumUtils read it.
 */
package preferences

import android.content.Context
import preferences.PreferenceHelper.setPremiumUser

object PremiumPreferences {
    fun setPremium(context: Context, isPremium: Boolean) {
        PreferenceHelper.getDefaultPreferences(context).setPremiumUser(isPremium)
    }
}
