/*
 * Holds one dashboard tile as read from or sent to the tile-settings calls, with a default for
 * every field.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

data class DashboardTileItem(
    var id: Int = 0,
    var tileType: TileTypeEnum = TileTypeEnum.DASHBOARD_TILE_TYPE_UNKNOWN,
    var selected: Boolean = false,
    var isUserEditable: Boolean = false
)
