/*
 * A response with no fields of its own, so JSON maps only onto the properties inherited from
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteFamilyCircleProfilePhotoResponse() : BaseResponse()
