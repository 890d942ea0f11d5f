/*
 * Wraps SharedPreferences access. It obtains private named or default preference files, and adds
 * extensions that read and write a premium flag and an install timestamp under fixed keys through
 * one shared edit helper.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {
    private const val premiumUserKey = "premium_user"
    private const val installTimeKey = "install_time"

    fun getPreferences(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getDefaultPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Applies the operation's changes and writes them with commit, which blocks until they are
     * stored; its success result is discarded.
     */
    fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        editor.commit()
    }

    fun SharedPreferences.isPremiumUser(): Boolean {
        return getBoolean(premiumUserKey, false)
    }

    fun SharedPreferences.setPremiumUser(isPremiumUser: Boolean) {
        edit {
            it.putBoolean(premiumUserKey, isPremiumUser)
        }
    }

    fun SharedPreferences.getInstallTime(): Long {
        // Yields 0 when no install time was ever stored.
        return getLong(installTimeKey, 0L)
    }

    fun SharedPreferences.setInstallTime(time: Long) {
        edit {
            it.putLong(installTimeKey, time)
        }
    }
}
