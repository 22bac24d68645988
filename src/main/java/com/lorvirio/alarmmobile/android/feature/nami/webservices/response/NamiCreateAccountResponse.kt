/*
 * A Moshi-generated response model whose only own field, isAlreadyCreated, defaults to false, with
 * other fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamiCreateAccountResponse(
    val isAlreadyCreated: Boolean = false
) : BaseResponse()
