/*
 * Asks the server to move one system reminder into a desired state: the constructor stores the
 * reminder id and the target state as post fields, and the XML reply is parsed into a response
 * holding the reminder list.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.TransitionSystemReminderStateResponseParser
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Only the request id goes to the base, so the streamlined and retryable settings are whatever the
 * base request defaults to.
 */
class TransitionSystemReminderStateRequest(requestId: Int,
                                           val reminderId: Long,
                                           systemReminderStateEnum: SystemReminderStateEnum)
    : BaseTokenRequest<TransitionSystemReminderStateResponse>(requestId) {

    override fun getAction(): String = "TransitionSystemReminderState"

    init {
        setPostData("ReminderId", reminderId.toString())
        setPostData("DesiredState", systemReminderStateEnum.value.toString())
    }

    override fun doParseXml(parser: XmlPullParser): TransitionSystemReminderStateResponse {
        return TransitionSystemReminderStateResponseParser().parse(parser) as TransitionSystemReminderStateResponse
    }
}
