/*
 * Holds one location sample for a care receiver. Its defaults are -1 for the id, zero coordinates,
 * the UTC time at construction and 2.5 accuracy.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class LocationUpdateEvent(
    var careReceiverId: Int = -1,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var locationTs: Long = BaseDateUtils.getCurrentTimeUtc().time,
    var locationAccuracy: Double = 2.5
): NullResponse()
