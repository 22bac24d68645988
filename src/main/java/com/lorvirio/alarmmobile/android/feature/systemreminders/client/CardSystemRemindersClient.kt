package com.lorvirio.alarmmobile.android.feature.systemreminders.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardSystemRemindersClient : AlarmClient {
    /**
     * Make a request to transition the state of the system reminder item.
     *
     * @param customerId  The id of the customer being operated on.
     * @param reminderId  The id of the reminder being operated on.
     * @param transitionType The type of transition action being performed.
     */
    fun doTransitionSystemReminderStateRequest(customerId: Int, reminderId: Long, transitionType: SystemReminderStateEnum)

    /**
     * No customer id parameter: the implementation uses the currently selected customer. extraData
     * is handed back to the presenter when the request finishes.
     */
    fun doSystemRemindersItemsRequest(isRefresh: Boolean, isMsaRefresh: Boolean, extraData: Bundle)
}
