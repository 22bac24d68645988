/*
 * Marks the reply to a source play-state change as a plain command response.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class ChangeSourcePlayStateResponse : BaseCommandResponse()
