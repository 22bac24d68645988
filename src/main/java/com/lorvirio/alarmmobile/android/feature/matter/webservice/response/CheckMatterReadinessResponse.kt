/*
 * Carries the readiness status as raw text and maps it to a MatterReadinessStatus constant when
 * asked.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterReadinessStatus
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckMatterReadinessResponse(
    @Json(name = "matterReadinessStatus") val matterReadinessStatusString: String = ""
) : BaseResponse() {

    // Matches ignoring case and underscores.
    fun getMatterReadinessStatus(): MatterReadinessStatus? {
        // Underscores are removed from both sides, so a constant named A_B matches "ab", "A_B" or
        // "aB". The first match in declaration order wins, and null means no match.
        return MatterReadinessStatus.values().firstOrNull { value ->
            value.name
                .replace("_", "")
                .equals(matterReadinessStatusString.replace("_", ""), true)
        }
    }
}
