/*
 * The tile reads the always-on flag from ClockStyles each time it is shown and after each tap,
 * which flips that flag. The tile never keeps its own copy of the state.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson.services

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import settings.ClockStyles

/**
 * Quick Settings tile: a tap turns always-on on or off; the tile shows the current state.
 */
class AlwaysOnTileService : TileService() {

    override fun onStartListening() {
        super.onStartListening()
        updateTile()
    }

    override fun onClick() {
        super.onClick()
        ClockStyles.setAlwaysOnEnabled(this, !ClockStyles.isAlwaysOnEnabled(this))
        updateTile()
    }

    private fun updateTile() {
        // qsTile can be null when the tile is not bound, in which case nothing is updated.
        val tile = qsTile ?: return
        tile.state = if (ClockStyles.isAlwaysOnEnabled(this)) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.updateTile()
    }
}
