package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

/**
 * Request and response bodies for the membership check of a structure. Every property is
 * non-null, so their Moshi adapters reject JSON that omits a field or sets it to null.
 */
class MembershipTrait {

    @JsonClass(generateAdapter = true)
    data class CheckMembership(
        val command: String
    )

    @JsonClass(generateAdapter = true)
    data class CheckMembershipResponse(
        val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
            val isMember: Boolean,
            val isInvited: Boolean
        )
    }
}
