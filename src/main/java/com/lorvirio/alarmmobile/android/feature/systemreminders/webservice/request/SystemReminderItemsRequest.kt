/*
 * Requests the system reminder item list with a token-based call, passing the streamlined and
 * retryable flags to the base request, and reads the XML reply into the same response type that
 * the state-transition request produces.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.TransitionSystemReminderStateResponseParser
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Request for the list of system reminder items.
 */
class SystemReminderItemsRequest(requestId: Int,
                                 isStreamlined: Boolean,
                                 isRetryable: Boolean)
    : BaseTokenRequest<TransitionSystemReminderStateResponse>(requestId, isStreamlined, isRetryable) {

    override fun getAction(): String = "SystemRemindersItems"

    override fun doParseXml(parser: XmlPullParser): TransitionSystemReminderStateResponse {
        // The unchecked cast throws ClassCastException if the parser returns any other type.
        return TransitionSystemReminderStateResponseParser().parse(parser) as TransitionSystemReminderStateResponse
    }
}
