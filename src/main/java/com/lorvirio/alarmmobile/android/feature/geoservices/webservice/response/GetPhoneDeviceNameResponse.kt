/*
 * Holds two nullable device names and derives a single primary name from them.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetPhoneDeviceNameResponse : BaseResponse() {
    var phoneDeviceName: String? = null
    var pushDeviceName: String? = null

    /**
     * Uses pushDeviceName unless it is null or empty. Kotlin's toString on a null phoneDeviceName
     * gives the text "null", not an empty string.
     */
    val primaryDeviceName: String
        get() = if (pushDeviceName.isNullOrEmpty()) phoneDeviceName.toString() else pushDeviceName.toString()
}
