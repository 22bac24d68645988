/*
 * Holds one drone's id, name, image address and capability flags; every property has a default, so
 * it can be built with no arguments, giving deviceId -1 and empty strings.
 */
package com.lorvirio.alarmmobile.android.webservice.response

data class DroneListItem(
        var deviceId: Int = -1,
        var name: String = "",
        var imageUrl: String = "",
        var supportsNavigationMap: Boolean = false,
        var supportsEmergencyLand: Boolean = false,
        var supportsYaw: Boolean = false,
        var supportsPause: Boolean = false,
        var supportsPoiChange: Boolean = false,
        var supportsStreamingWhileDocked: Boolean = false,
        var requiresOperator: Boolean = false
)
