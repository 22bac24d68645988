/*
 * Builds the BaseTokenRequest that asks the server to geocode one address for a customer: the
 * constructor posts the address under "Address", getAction names "GetGeoCode", and doParseXml
 * hands the reply to GetGeoCodeResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.android.feature.places.webservice.parser.GetGeoCodeResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetGeoCodeRequest(customerId: Int, address: String?) :
    BaseTokenRequest<GetGeoCodeResponse>(customerId) {

    init {
        // A null address throws NullPointerException here, while the request is being constructed.
        setPostData(ADDRESS_PARAM, address!!)
    }

    override fun getAction(): String {
        return ACTION
    }

    override fun doParseXml(parser: XmlPullParser): GetGeoCodeResponse {
        return GetGeoCodeResponseParser().parse(parser) as GetGeoCodeResponse
    }

    companion object {
        private const val ADDRESS_PARAM = "Address"
        const val ACTION = "GetGeoCode"
    }
}
