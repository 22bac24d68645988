/*
 * Cancel-command reply; the parser fills eventId, using -1 when the reply omits it.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class GetCancelCommandResponse : BaseCommandResponse() {

    var eventId: Long = 0
}
