/*
 * Response with no fields beyond BaseResponse, parsed through NameGalleryItemsResponseJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NameGalleryItemsResponse : BaseResponse()
