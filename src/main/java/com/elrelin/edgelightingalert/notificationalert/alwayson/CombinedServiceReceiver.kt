/*
 * Launches the always-on screen from screen and power broadcasts. The static flags `screenOn`,
 * `turnOnScreenPending` and `alwaysOnShowing` live in the companion and are shared with other code
 * through public properties. On screen off, a pending flag starts `TurnOnScreenActivity` and
 * clears itself. Otherwise `AlwaysOn` starts if the trigger, power and battery checks pass, and if
 * `AlwaysOn` is already showing, both flags are reset instead. Power plug and unplug events start
 * `AlwaysOn` only while the screen is off.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOn
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.TurnOnScreenActivity

import settings.ClockStyles

class CombinedServiceReceiver : BroadcastReceiver() {

    /**
     * The state is process-wide, so it carries across `onReceive` calls on different receiver
     * instances but resets to these defaults if the process is restarted.
     */
    companion object {
        private var turnOnScreenPending = false
        private var alwaysOnShowing = false
        var screenOn = true
        var isTurnOnScreenPending: Boolean
            get() {
                return turnOnScreenPending
            }
            set(newValue) {
                turnOnScreenPending = newValue
            }
        var isAlwaysOnShowing: Boolean
            get() {
                return alwaysOnShowing
            }
            set(newValue) {
                alwaysOnShowing = newValue
            }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {

            Intent.ACTION_SCREEN_OFF -> {
                screenOn = false
                // A pending screen-on request takes priority over starting `AlwaysOn`, and it is
                // consumed after a single launch.
                if (ClockStyles.isAlwaysOnEnabled(context) && !alwaysOnShowing) {
                    if (turnOnScreenPending) {
                        context.startActivity(
                            Intent(
                                context, TurnOnScreenActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        // The new-task flag is required when an activity is started from a
                        // receiver's non-activity context.
                        turnOnScreenPending = false
                    } else if (ClockStyles.isScreenOffTriggerEnabled(context) && ClockStyles.isPowerConditionMet(
                            context
                        ) && ClockStyles.isBatteryConditionMet(context)
                    ) {
                        context.startActivity(
                            Intent(
                                context, AlwaysOn::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                } else if (ClockStyles.isAlwaysOnEnabled(context) && alwaysOnShowing) {
                    // Turning the screen off while `AlwaysOn` is marked showing launches nothing
                    // and only resets the two flags.
                    alwaysOnShowing = false
                    turnOnScreenPending = false
                }
            }
            Intent.ACTION_POWER_CONNECTED -> {
                // The `!screenOn` check limits power-change launches to when the screen is off,
                // and both connect and disconnect apply the same conditions.
                if (ClockStyles.isAlwaysOnEnabled(context) && ClockStyles.isPowerConditionMet(context) && ClockStyles.isBatteryConditionMet(
                        context
                    ) && !screenOn
                ) {
                    context.startActivity(
                        Intent(
                            context, AlwaysOn::class.java
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                if (ClockStyles.isAlwaysOnEnabled(context) && ClockStyles.isPowerConditionMet(context) && ClockStyles.isBatteryConditionMet(
                        context
                    ) && !screenOn
                ) {
                    context.startActivity(
                        Intent(
                            context, AlwaysOn::class.java
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
            Intent.ACTION_SCREEN_ON -> {
                screenOn = true
            }
            else -> {}
        }
    }
}
