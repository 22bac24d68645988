/*
 * Parses the login-validation response rooted at "vacgl", reading the base response attributes
 * plus one boolean flag.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ValidateAmbientCareReceiverLoginResponseParser : BaseResponseParser<ValidateAmbientCareReceiverLoginResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): ValidateAmbientCareReceiverLoginResponse {
        val response = ValidateAmbientCareReceiverLoginResponse()

        parseResponse(
            "vacgl",
            response, parser
        )

        return response
    }

    override fun parseAttributes(response: ValidateAmbientCareReceiverLoginResponse?, parser: XmlPullParser?) {
        // The base attributes are read first, so this override only adds isValid on top of them.
        super.parseAttributes(response, parser)

        // The flag comes from "iv" with false as its fallback; when response is null the null-safe
        // call skips the assignment.
        response?.isValid = getBoolean(
            parser, "iv", false
        )
    }

    companion object
}
