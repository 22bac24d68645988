/*
 * Declares a Moshi-serializable command response that adds no properties to those inherited from
 * BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddLightPresetItemsResponse : BaseCommandResponse()
