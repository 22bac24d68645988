/*
 * Holds a location tile's state in a mutable data class. Every property has a default, so an
 * instance can be built empty and then filled in field by field.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientLocationStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationTileDisplayTime
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationTileUserInfo
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/**
 * Most properties are var, so equals and hashCode change when they are set. copy() is shallow, so
 * a copy shares the same displayTime, userInfo and geoFences instances as its source.
 */
data class AmbientLocationTileModel(
    var historyEnabled: Boolean = false,
    var lastLocationEnabled: Boolean = false,
    var dynamicMapEnabled: Boolean = false,
    var dynamicMapReady: Boolean = false,
    var locationState: AmbientLocationStateEnum = AmbientLocationStateEnum.PENDING,
    var locationStatus: String = "",
    var fenceName: String = "",
    var mapCenterPos: AmbientLocationMapPosition = AmbientLocationMapPosition(),
    var locationAccuracy: Double = 2.5,
    var isPrimaryFenceAssigned: Boolean = false,
    val displayTime: AmbientLocationTileDisplayTime = AmbientLocationTileDisplayTime(),
    val userInfo: AmbientLocationTileUserInfo = AmbientLocationTileUserInfo(),
    var geoFences: List<GeoFenceItem> = emptyList(),
) : AmbientTileModel {

    /**
     * Always returns 1, so every instance of this class reports the same type code whatever its
     * field values are.
     */
    override fun getType(): Int = 1
}
