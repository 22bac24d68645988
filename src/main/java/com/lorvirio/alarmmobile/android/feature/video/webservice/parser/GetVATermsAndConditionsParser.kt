/*
 * Turns the XML reply of the terms-and-conditions check into a GetVATermsAndConditionsResponse.
 * doParse creates an empty response and passes it, with the element name "gvatc", to the base
 * parseResponse. parseAttributes reads the accepted-terms flag before handing over to the base
 * attribute handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetVATermsAndConditionsParser : BaseResponseParser<GetVATermsAndConditionsResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetVATermsAndConditionsResponse {
        val response = GetVATermsAndConditionsResponse()
        parseResponse("gvatc", response, parser)
        return response
    }

    override fun parseAttributes(response: GetVATermsAndConditionsResponse, parser: XmlPullParser?) {
        //have accepted terms
        val hasAcceptedTerms = getBoolean(parser, "havt", false)
        response.hasAcceptedTerms = hasAcceptedTerms
        // The base class still reads its own attributes after the flag has been set.
        super.parseAttributes(response, parser)
    }

    companion object
}
