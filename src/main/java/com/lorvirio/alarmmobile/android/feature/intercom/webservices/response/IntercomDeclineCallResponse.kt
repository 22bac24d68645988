/*
 * Command response for declining an intercom call, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class IntercomDeclineCallResponse : BaseCommandResponse()
