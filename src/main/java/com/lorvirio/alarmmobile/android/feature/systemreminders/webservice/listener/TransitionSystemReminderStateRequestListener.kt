/*
 * Starts reminder polling once a state-transition request succeeds. The listener keeps the
 * reminder id from its request. After the base token-valid handling runs, it passes that id and
 * the response's reminder list to a companion function. That function picks at most one item that
 * matches the target id and has a pending command, then hands the item's id to a new polling
 * manager.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class TransitionSystemReminderStateRequestListener(
    request: TransitionSystemReminderStateRequest,
    modelRequestListenerDelegate: ModelRequestListenerDelegate
) : BaseModelRequestListener<TransitionSystemReminderStateResponse>(
    request,
    modelRequestListenerDelegate
) {

    /**
     * Captured at construction so the response handler can match against it later.
     */
    private val reminderId: Long = request.reminderId

    override fun notifyTokenValid(response: TransitionSystemReminderStateResponse) {
        super.notifyTokenValid(response)

        pollSystemReminders(response.systemReminderItems, reminderId)
    }

    companion object {
        /**
         * Sits in the companion object, so it can be called without a listener instance. An empty
         * list does nothing.
         */
        fun pollSystemReminders(systemReminderItems: ArrayList<SystemReminderItem>, reminderId: Long) {
            if (systemReminderItems.isNotEmpty()) {
                // -1 means no specific reminder was requested, so the first one is used
                val finalReminderId = if (reminderId == -1L) {
                    systemReminderItems[0].reminderId
                } else {
                    reminderId
                }

                val systemRemindersIds: MutableList<Int> = arrayListOf()

                for (systemReminderItem in systemReminderItems) {
                    // Example: with reminderId -1 and items whose reminderId values are 7, 7 and
                    // 9, the target is 7, and the first item with 7 and a pending command is
                    // taken.
                    if (systemReminderItem.hasPendingCommand &&
                        finalReminderId == systemReminderItem.reminderId
                    ) {
                        systemRemindersIds.add(systemReminderItem.id)
                        // The break keeps the list to at most one id, even when later items also
                        // match.
                        break
                    }
                }

                // Polling does not start when no item matches.
                if (systemRemindersIds.isEmpty()) return

                AlarmUberPollingManager().startPollingSystemReminders(systemRemindersIds)
            }
        }
    }
}
