package com.lorvirio.alarmmobile.android.feature.switches.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * Response for an on/off switch(es) request.
 *
 */
class OnOffSwitchesResponse(
        var validatedSwitchIds: List<Int>? = null
) : BaseCommandResponse()
