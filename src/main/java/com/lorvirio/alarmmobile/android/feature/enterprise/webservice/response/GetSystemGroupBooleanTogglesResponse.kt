/*
 * Holds a SystemGroup's boolean toggles, read from the BooleanToggles key. The field starts as a
 * fresh default, so a reply without that key still yields a non-null value.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSystemGroupBooleanTogglesResponse : SystemGroupResponse() {
    @Json(name = "BooleanToggles")
    var booleanToggles: SystemGroupBooleanToggles = SystemGroupBooleanToggles()

    override fun toString(): String {
        return "GetSystemGroupBooleanTogglesResponse(booleanToggles=$booleanToggles)"
    }
}
