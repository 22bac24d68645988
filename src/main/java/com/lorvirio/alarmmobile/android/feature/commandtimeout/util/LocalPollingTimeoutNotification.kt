/*
 * Turns a command-timeout event into a local notification while the app runs in the background.
 * handleCommandTimeout reads the target customer and the timed-out command text from the event
 * bundle and resolves a title through CommandTimeoutUtils. It then hands both to
 * createCommandTimeoutNotification, which builds a LoginActivity intent carrying the customer ids
 * and posts it through NotificationUtils.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.util

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent

class LocalPollingTimeoutNotification(private val alarmApplication: AlarmApplication) {

    fun handleCommandTimeout(msaManager: IMultiSystemAccessManager, extraData: Bundle) {
        // A missing customer id reads as 0, which later selects the title without a system name.
        val customerId = extraData.getInt("EXTRA_TARGET_CUSTOMER_ID", 0)
        val commandString = extraData.getString("EXTRA_TIMED_OUT_COMMAND_STRING") ?: ""

        // Nothing is posted while the app is in the foreground, or when the bundle holds no
        // command text; a missing string becomes empty and is skipped the same way.
        if (alarmApplication.isTaskInBackground && commandString.isNotEmpty()) {
            val commandTitle = CommandTimeoutUtils.getCommandTimeoutTitle(msaManager, customerId).getString(alarmApplication.context)
            createCommandTimeoutNotification(commandString, commandTitle, customerId)
        }
    }

    /**
     * Create a local notification given a message and a title. Add the target customer id and the
     * target activity to launch to the click intent.
     */
    private fun createCommandTimeoutNotification(message: String, title: String, customerId: Int) {
        val intent = Intent(alarmApplication.context, LoginActivity::class.java).apply {
            action = "ALARM_PUSH_NOTIFICATION"

            // CUSTOMER_ID carries the currently selected customer, while EXTRA_TARGET_CUSTOMER_ID
            // carries the one whose command timed out, and the two can differ.
            putExtra("CUSTOMER_ID", alarmApplication.selectedCustomerId)
            putExtra(
                "ACTIVITY_TO_LAUNCH",
                1
            )
            putExtra("EXTRA_TARGET_CUSTOMER_ID", customerId)
        }

        // One id serves as both the pending intent's request code and the notification id.
        val uniqueId = NotificationUtils.getUniqueId()
        NotificationUtils.createLocalNotification(
            title, message,
            SafePendingIntent.getActivity(alarmApplication.context, uniqueId, intent), 0, alarmApplication.selectedCustomerId, uniqueId
        )
    }
}
