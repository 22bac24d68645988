/*
 * Holds the result of removing a participant: a status flag, which defaults to false, a required
 * message, and a participantId that the caller sets locally. Equality, hashing and the string form
 * use only status and statusMessage.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemovedParticipantResult(
    val status: Boolean = false,
    val statusMessage: String
): BaseResponse() {
    /**
     * Transient and not touched by the JSON adapter, so it stays empty until code assigns it.
     */
    @Transient
    var participantId: String = ""

    /**
     * Two results with different participantId values still compare equal, because only status and
     * statusMessage are checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemovedParticipantResult) return false

        if (status != other.status) return false
        if (statusMessage != other.statusMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + statusMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemovedParticipantResult(status=$status, statusMessage=$statusMessage)"
    }

}
