/*
 * Defines the lights on/off-with-dimming command response, which adds no fields to
 * BaseCommandResponse and is marked for a Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class TurnLightsOnOffWithDimmingResponse : BaseCommandResponse()
