/*
 * Extends the base command response with a list of integer reader IDs, which is empty until set.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class OpenCloseReaderResponse : BaseCommandResponse() {
    var validatedReaderIds = listOf<Int>()
}
