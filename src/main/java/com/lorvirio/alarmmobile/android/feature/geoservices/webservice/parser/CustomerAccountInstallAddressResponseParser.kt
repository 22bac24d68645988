/*
 * Reads a customer account install address response from XML. The root element is expected as
 * "caiar" and is handed to the shared response parsing. The country code is then read from the
 * "ctry" value, and it falls back to an empty string when the value is missing.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.CustomerAccountInstallAddressResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the CustomerAccountInstallAddressResponse.
 */
class CustomerAccountInstallAddressResponseParser : BaseResponseParser<CustomerAccountInstallAddressResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): CustomerAccountInstallAddressResponse {
        val response = CustomerAccountInstallAddressResponse()
        parseResponse("caiar", response, parser)
        // This runs after parseResponse returns, so the base parsing has already filled the common
        // response fields.
        response.countryCode = getString(parser, "ctry", "")

        return response
    }
}
