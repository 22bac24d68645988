/*
 * Typed reply for the buzz-call command; it adds nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class IntercomBuzzCallResponse : BaseCommandResponse()
