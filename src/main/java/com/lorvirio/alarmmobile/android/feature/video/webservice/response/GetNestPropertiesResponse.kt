/*
 * Holds the client, token, project and base URL values returned for Nest access, and tracks when
 * the access token expires. Both checks answer only for a successful response, so an unsuccessful
 * one is never reported as an invalid client or an expired token.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Date

class GetNestPropertiesResponse : BaseResponse() {
    var clientId: String = ""
    var accessToken: String = ""
    var projectId: String = ""
    var baseUrl: String = ""

    private var expirationTimeUTC: Date? = null

    fun setExpirationTimeUTC(dateString: String) {
        // An empty string clears any expiration set before.
        expirationTimeUTC = if (dateString.isEmpty()) {
            null
        } else {
            BaseDateUtils.parseGmtXmlDate(dateString)
        }
    }

    fun isInvalidClientId(): Boolean {
        return isSuccess && clientId.isEmpty()
    }

    fun hasAccessTokenExpired(): Boolean {
        if (!isSuccess) {
            return false
        }

        // With no expiration known, the token counts as expired.
        return if (expirationTimeUTC == null) {
            true
        } else {
            val currentTime = BaseDateUtils.getCurrentTimeUtc()
            return expirationTimeUTC!!.before(currentTime)
        }
    }
}
