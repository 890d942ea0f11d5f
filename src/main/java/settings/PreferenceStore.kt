/*
 * Wraps the default preferences with string access and the always-on scale factor. Writes use
 * apply, so reads see them at once. For example, a stored pref_aod_scale of 75 gives a factor of
 * 0.75, and a missing value gives 1.0.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import preferences.PreferenceHelper

/**
 * The default preferences, which the always-on preference screen writes.
 */
class PreferenceStore(context: Context) {
    private val prefs: SharedPreferences = PreferenceHelper.getDefaultPreferences(context)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Never null: returns defValue when the key is absent.
     */
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    /** pref_aod_scale is stored by its seek bar as an integer percent; this is the factor. */
    val aodScale: Float
        get() = prefs.getInt("pref_aod_scale", 100) / 100f
}
