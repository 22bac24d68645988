/*
 * A plain mutable holder with no logic. Each field starts at a fixed default: empty strings,
 * PENDING state and zero map coordinates. Callers overwrite these values before display.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientLocationStateEnum

class AmbientLocationTileItem {

    var isPrimaryFenceAssigned: Boolean = false
    var fenceName: String = ""
    var locationState: AmbientLocationStateEnum = AmbientLocationStateEnum.PENDING
    var locationStatus: String = ""
    var relativeTime: String = ""
    var relativeTimeAccessibilityText: String = ""

    var mapCenterLatitude: Double = 0.0
    var mapCenterLongitude: Double = 0.0
    var locationAccuracy: Double = 2.5
}
