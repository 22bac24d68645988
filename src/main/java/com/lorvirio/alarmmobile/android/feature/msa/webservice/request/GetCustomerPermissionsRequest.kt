/*
 * Ties the GetCustomerPermissions action to its parser. The system id goes to BaseTokenRequest,
 * and each XML reply becomes a GetCustomerPermissionsResponse through a new
 * GetCustomerPermissionsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.msa.webservice.request

import com.lorvirio.alarmmobile.android.feature.msa.webservice.parser.GetCustomerPermissionsResponseParser
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetCustomerPermissionsRequest(systemId : Int)
    : BaseTokenRequest<GetCustomerPermissionsResponse>(systemId) {

    override fun doParseXml(parser: XmlPullParser): GetCustomerPermissionsResponse {
        // The cast throws ClassCastException if parse returns any other type, and a new parser is
        // built for each reply.
        return GetCustomerPermissionsResponseParser().parse(parser) as GetCustomerPermissionsResponse
    }

    override fun getAction(): String {
        return "GetCustomerPermissions"
    }
}
