/*
 * Validates a care receiver login name by posting it as LoginName. The XML reply is parsed with
 * ValidateAmbientCareReceiverLoginResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.ValidateAmbientCareReceiverLoginResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Validate a care receiver login name.
 */
class ValidateAmbientCareReceiverLoginRequest(
    userId: Int,
    loginName: String
) : BaseTokenRequest<ValidateAmbientCareReceiverLoginResponse>(userId) {

    init {
        setPostData("LoginName", loginName)
    }

    override fun doParseXml(parser: XmlPullParser): ValidateAmbientCareReceiverLoginResponse {
        return ValidateAmbientCareReceiverLoginResponseParser().parse(parser)
    }

    /**
     * The server operation is chosen by this action string, which names a care giver login. The
     * class name does not affect which operation runs.
     */
    override fun getAction(): String = "ValidateAmbientCareGiverLogin"
}
