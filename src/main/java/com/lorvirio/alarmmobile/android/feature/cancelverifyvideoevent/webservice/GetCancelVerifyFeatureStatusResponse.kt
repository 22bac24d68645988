/*
 * Holds the single cancelVerifyV2 flag read from the features reply; Moshi generates its JSON
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCancelVerifyFeatureStatusResponse(val cancelVerifyV2:Boolean) : BaseResponse()
