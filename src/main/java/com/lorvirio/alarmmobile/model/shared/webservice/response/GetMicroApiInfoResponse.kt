/*
 * Response that has only the inherited base fields and is read by its own Moshi adapter.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetMicroApiInfoResponse : BaseResponse() {
}
