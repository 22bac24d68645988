/*
 * Another BaseResponse subclass with no body, giving Moshi a distinct type to parse into.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DisarmAllRulesResponse : BaseResponse()
