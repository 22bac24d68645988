/*
 * A response that adds no fields and carries only what BaseResponse declares.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DisarmRulesResponse : BaseResponse()
