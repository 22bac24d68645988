/*
 * Builds the "GetCustomerAccountInstallAddress" call. It adds no post data of its own, so it sends
 * only what BaseTokenRequest sets up from the customerId. The XML reply goes to
 * CustomerAccountInstallAddressResponseParser and is cast to
 * CustomerAccountInstallAddressResponse, which throws if the parser yields another type.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.CustomerAccountInstallAddressResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.CustomerAccountInstallAddressResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetCustomerAccountInstallAddressRequest(customerId: Int) : BaseTokenRequest<CustomerAccountInstallAddressResponse>(customerId) {

    override fun getAction(): String = "GetCustomerAccountInstallAddress"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): CustomerAccountInstallAddressResponse {
        return CustomerAccountInstallAddressResponseParser().parse(parser) as CustomerAccountInstallAddressResponse
    }
}
