/*
 * Holds an id, an access token and a conference name, each mutable and defaulting to an empty
 * string, so any field absent from the JSON stays empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TwilioAccessTokenResult: BaseResponse() {
    var id = ""
    var accessToken = ""
    var conferenceName = ""
}
