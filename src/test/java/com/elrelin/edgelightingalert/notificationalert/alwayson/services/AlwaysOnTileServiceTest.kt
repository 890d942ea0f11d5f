/*
 * Checks the quick-settings tile for always-on: once the tile is listening, one tap turns the
 * setting on, marks the tile active and starts the foreground service, and a second tap turns the
 * setting off and stops that service.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.services

import android.service.quicksettings.Tile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.ClockStyles

@RunWith(RobolectricTestRunner::class)
class AlwaysOnTileServiceTest {

    /** J35: each tap on the tile toggles always-on and its service, and the tile shows the state. */
    @Test
    fun tapToggles() {
        val app = RuntimeEnvironment.getApplication()
        val tile = Robolectric.buildService(AlwaysOnTileService::class.java).create().get()
        // onStartListening comes before any tap so the tile already reflects the stored setting,
        // which must show as inactive before the first tap.
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        tile.onClick()
        assertEquals(true, ClockStyles.isAlwaysOnEnabled(app))
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        // nextStartedService and nextStoppedService each remove the intent they return, so each
        // tap is matched to its own start or stop.
        assertEquals(AlwaysOnForegroundService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        tile.onClick()
        assertEquals(false, ClockStyles.isAlwaysOnEnabled(app))
        assertEquals(AlwaysOnForegroundService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
