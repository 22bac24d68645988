/*
 * Builds a fresh GetCustomerPermissionsResponse, fills it in place through the base class's
 * parseResponse with the fixed tag "gcpr" and the possibly null parser, then returns that same
 * instance.
 */
package com.lorvirio.alarmmobile.android.feature.msa.webservice.parser

import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

internal class GetCustomerPermissionsResponseParser : BaseResponseParser<GetCustomerPermissionsResponse>() {
    override fun doParse(parser: XmlPullParser?): GetCustomerPermissionsResponse {
        return GetCustomerPermissionsResponse()
            .apply { parseResponse("gcpr", this, parser) }

    }
}
