/*
 * Moshi model of a care receiver's id, device registration status and nested permissions object;
 * its generated adapter overwrites only the keys present in the JSON.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientCareReceiverData {
    @Json(name = "AmbientCareReceiverId")
    var ambientCareReceiverId = 0

    @Json(name = "AmbientCareReceiverDeviceRegistrationStatus")
    var deviceRegistrationStatus = 0

    /**
     * This default means the field holds a fresh permissions object, never null, when the key is
     * missing.
     */
    @Json(name = "AmbientCareReceiverPermissions")
    var ambientCareReceiverPermissions = AmbientCareReceiverPermissions()
}
