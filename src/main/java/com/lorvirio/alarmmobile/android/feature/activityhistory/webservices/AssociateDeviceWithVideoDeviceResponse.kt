/*
 * Reply to the AssociateDeviceWithVideoDevice action; it declares nothing beyond BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AssociateDeviceWithVideoDeviceResponse : BaseResponse()
