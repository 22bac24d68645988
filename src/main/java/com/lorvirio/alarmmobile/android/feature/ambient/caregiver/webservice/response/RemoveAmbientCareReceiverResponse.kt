/*
 * @JsonClass makes Moshi look up RemoveAmbientCareReceiverResponseJsonAdapter in this package to
 * convert this class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoveAmbientCareReceiverResponse : BaseResponse()
