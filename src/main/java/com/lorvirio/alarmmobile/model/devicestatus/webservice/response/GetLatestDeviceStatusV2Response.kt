/*
 * Keeps the device ID list as the single semicolon-separated string read from JSON and turns it
 * into integers each time the list is read.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetLatestDeviceStatusV2Response(

    @Json(name = "RefreshingDeviceIdList")
    val refreshingDeviceIdListRaw: String = "",
) : BaseResponse() {

    val refreshingDeviceIdList: List<Int>
        get() {
        if(refreshingDeviceIdListRaw.isNotEmpty()) {
            // For example "3;17;42" becomes [3, 17, 42]; any piece that is not an integer makes
            // toInt throw NumberFormatException.
            return refreshingDeviceIdListRaw.split(";").map { it.toInt() }.toList()
        }
        return ArrayList()
    }
}
