/*
 * Models one device entry from a web service response, grouping its identifiers and permissions
 * with its fences, location tile, features and properties.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions

/**
 * Every property has a default, so an instance can be built with no arguments, and the lists start
 * empty rather than null.
 */
data class AmbientDeviceItem(
    var type: Int = 0,
    var imei: String = "",
    var description: String = "",
    var myCirclePermissions: AmbientCareReceiverPermissions = AmbientCareReceiverPermissions(),
    var fences: List<AmbientFenceInfo> = emptyList(),
    var locationTileItem: AmbientLocationTileItem = AmbientLocationTileItem(),
    var features: List<AmbientFeatureItem> = emptyList(),
    var properties: List<AmbientDevicePropertyItem> = emptyList(),
)
