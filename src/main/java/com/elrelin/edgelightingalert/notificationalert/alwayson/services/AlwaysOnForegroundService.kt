/*
 * Runs a foreground service that, while started, listens for power connect and disconnect and
 * screen on and off broadcasts through a CombinedServiceReceiver. The receiver is registered in
 * onCreate and unregistered in onDestroy. onStartCommand creates the low-importance channel, posts
 * the ongoing notification with id 1 and sets the companion flag running to true. Nothing in this
 * class sets it back to false; setRunning is the only other writer. On API 24 and up, creation
 * also asks the system to bind the quick settings tile so it can refresh its state.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.service.quicksettings.TileService

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.alwayson.CombinedServiceReceiver

class AlwaysOnForegroundService : Service() {
    /**
     * The same instance must be passed to both registerReceiver and unregisterReceiver;
     * unregistering an object that was never registered throws IllegalArgumentException.
     */
    private val receiver = CombinedServiceReceiver()

    override fun onCreate() {
        super.onCreate()

        // Screen on and off broadcasts reach only receivers registered at runtime, so this filter
        // has to be registered from code.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }

        registerReceiver(receiver, filter)

        // TileService.requestListeningState exists only from API 24, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val tile = ComponentName(this, AlwaysOnTileService::class.java)
            TileService.requestListeningState(this, tile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    /**
     * Channels exist only from API 26; below that this does nothing and the builders ignore the
     * channel id. Calling it on every start is harmless, because creating a channel with an
     * existing id only updates its name and description.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val serviceChannel = NotificationChannel(
                serviceChannelId,
                resources.getString(R.string.always_on_service_channel),
                NotificationManager.IMPORTANCE_LOW
            )

            serviceChannel.setShowBadge(false)

            val manager = getSystemService(NotificationManager::class.java)
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel)
            }
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        createNotificationChannel()

        // From API 31 the platform builder is used so FOREGROUND_SERVICE_IMMEDIATE can be set,
        // which shows the notification at once instead of after the system's possible delay. Older
        // devices get the same text, icon and color through NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val notification =
                Notification.Builder(this, serviceChannelId)
                    .setContentText(resources.getString(R.string.always_on_service_text))
                    .setSmallIcon(R.drawable.ic_always_on_black)
                    .setColor(
                        ContextCompat.getColor(
                            this,
                            R.color.main_purple
                        )
                    )
                    .setShowWhen(false)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    .build()
            // Id 1 is reused on every start, so repeated starts replace the one notification
            // rather than adding another.
            startForeground(1, notification)
        } else {
            val notification =
                NotificationCompat.Builder(this, serviceChannelId)
                    .setContentText(resources.getString(R.string.always_on_service_text))
                    .setSmallIcon(R.drawable.ic_always_on_black)
                    .setColor(ContextCompat.getColor(this, R.color.main_purple))
                    .setShowWhen(false)
                    .build()
            startForeground(1, notification)
        }

        running = true
        // If the process is killed, the system does not recreate the service, and running is not
        // cleared by this class.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Being in the companion, running is shared across the process and starts as false again after
     * the process restarts.
     */
    companion object {
        // Is the service running?
        private var running = false

        // Notification stuff
        const val serviceChannelId = "service_channel"
        fun isRunning(): Boolean {
            return running
        }

        fun setRunning(isRunning: Boolean) {
            running = isRunning
        }
    }
}
