/*
 * Queues the system reminder card's network requests: state transitions for one reminder and
 * fetches of the reminder list for the selected customer. Both go through queueBaseModelRequest
 * from the base client; transition requests get a dedicated listener, while list requests pass
 * along the caller's extra data bundle. isUpdateRelevant returns true only for the canonical class
 * names of these two request types.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.SystemReminderItemsRequest
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * A client for the system reminders carousel card.
 *
 */
class CardSystemRemindersClientImpl : AlarmClientImpl, CardSystemRemindersClient {

    constructor(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener)
            : super(application, requestProcessor, listener)

    /**
     * Matches canonical names, so a simple class name never matches.
     */
    override fun isUpdateRelevant(requestClass: String)
            = requestClass == TransitionSystemReminderStateRequest::class.java.canonicalName ||
              requestClass == SystemReminderItemsRequest::class.java.canonicalName

    override fun doTransitionSystemReminderStateRequest(customerId: Int, reminderId: Long, transitionType: SystemReminderStateEnum) {
        val request = TransitionSystemReminderStateRequest(customerId, reminderId, transitionType)
        queueBaseModelRequest(request, TransitionSystemReminderStateRequestListener(request, mAppNetworkInterface))
    }

    override fun doSystemRemindersItemsRequest(isRefresh: Boolean, isMsaRefresh: Boolean, extraData: Bundle) {
        // The customer comes from the network interface's current selection rather than a
        // parameter.
        val request = SystemReminderItemsRequest(mAppNetworkInterface.selectedCustomerId, isRefresh, isMsaRefresh)
        queueBaseModelRequest(request, extraData)
    }
}
