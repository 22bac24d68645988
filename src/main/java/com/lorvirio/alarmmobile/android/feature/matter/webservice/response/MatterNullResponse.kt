package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingConfirmationMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

/**
 * A response carrying the Matter session id and message type. It also contains message-related
 * fields to allow access to Progress, Readiness and pairing confirmation messages.
 */
class MatterNullResponse(
        var sessionId: String = "",
        var messageType: String = "",
        var readinessMessage: ReadinessMessage? = null,
        var progressMessage: ProgressMessage? = null,
        var pairingConfirmationMessage: PairingConfirmationMessage? = null,
) : NullResponse() {

    /**
     * Only readiness and progress messages are dropped. pairingConfirmationMessage, sessionId and
     * messageType keep their values.
     */
    fun clearMessages() {
        readinessMessage = null
        progressMessage = null
    }
}
