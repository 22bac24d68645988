package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON RESPONSE:
 *              {
 *                  "DidSeamlesslyLogin": false,
                    "Success": false,
                    "ErrorMessage": "",
                    "SeamlessLoginData": null,
                    "SelectedCustomerPermissions": null,
                    "TokenStatus": 8,
                    "TokenRedirectUrl": null,
 *                  "countries":[ ... ]
                  }
 */
@JsonClass(generateAdapter = true)
data class GetCountriesInfoResponse(
    @Json(name = "countries") val countriesInfoList: List<CountryInfoItem> = listOf(),
) : BaseResponse()
