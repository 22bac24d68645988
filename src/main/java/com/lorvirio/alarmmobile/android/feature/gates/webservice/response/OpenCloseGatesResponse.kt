package com.lorvirio.alarmmobile.android.feature.gates.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * The response to a gate request.
 */
class OpenCloseGatesResponse : BaseCommandResponse()
