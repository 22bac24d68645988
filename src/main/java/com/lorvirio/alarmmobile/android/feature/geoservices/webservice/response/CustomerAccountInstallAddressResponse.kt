/*
 * Carries the install address country code alongside BaseResponse fields, starting as an empty
 * string.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class CustomerAccountInstallAddressResponse : BaseResponse() {
    var countryCode: String = ""
}
