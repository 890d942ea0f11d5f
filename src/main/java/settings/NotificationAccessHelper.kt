/*
 * Tells whether the app's notification listener is enabled and lists pref_always_on keys in three
 * groups, so callers can enable or disable them together.
 */
package settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Notification-listener access and the keys of pref_always_on, grouped by what they need.
 */
object NotificationAccessHelper {

    /**
     * True only while this package is among the enabled listener packages, which the user can
     * change in system settings between calls.
     */
    fun hasNotificationAccess(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /** Options that only work through the notification listener. */
    fun notificationKeys(): List<String> = listOf("ao_notifications", "ao_notification_icons")

    fun colorKeys(): List<String> = listOf("ao_clock_color", "ao_text_color")

    fun styleKeys(): List<String> = listOf("ao_calendar", "ao_alarm", "ao_battery")
}
