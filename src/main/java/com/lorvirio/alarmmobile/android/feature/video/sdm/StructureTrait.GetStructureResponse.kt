/*
 * Holds the Moshi-generated model of a structures list response, in which each structure carries
 * only its name.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class StructureTrait {
    @JsonClass(generateAdapter = true)
    data class GetStructureResponse(
        val structures: List<Structure>
    ) {
        @JsonClass(generateAdapter = true)
        data class Structure(
            val name: String,
        )
    }
}
