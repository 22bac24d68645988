/*
 * Holds one system reminder card as the web service delivers it: its identity, the texts for the
 * card and its confirmation and dismissal dialogs, flags for button visibility and enabling, its
 * card status and an image link.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * Every parameter has a default, so an item can be created empty and filled in by name. Ids
 * default to -1, reminderId to 0 and texts to empty strings, and id and customerId are also passed
 * to the UberPollItem constructor. Because this is a data class, equals and hashCode compare all
 * of these properties, including the private permissionValue.
 */
data class SystemReminderItem(override val id: Int = -1,
                              override val customerId: Int = -1,
                              override val name: String = "",
                              val hasPendingCommand: Boolean = false,
                              val reminderId: Long = 0,
                              val reminderType: Int = 0,
                              val headerText: String = "",
                              val bodyText: String = "",
                              val confirmationHeaderText: String = "",
                              val confirmationBodyText: String = "",
                              val confirmationButtonText: String = "",
                              val buttonText: String = "",
                              val cardStatus: SystemReminderCardStatusEnum = SystemReminderCardStatusEnum.UNKNOWN,
                              private val permissionValue: PermissionValueEnum = PermissionValueEnum.NONE,
                              val shouldShowDissmissButton: Boolean = true,
                              val shouldShowDismissalModal: Boolean = false,
                              val shouldShowTransitionButton: Boolean = true,
                              val shouldShowContactSupportButtonOnFail: Boolean = true,
                              val shouldEnableTransitionButton: Boolean = true,
                              val dismissalHeaderText: String = "",
                              val dismissalBodyText: String = "",
                              val dismissalButtonText: String = "",
                              val imageUrl: String = ""
) : UberPollItem(id, customerId) {

    // An empty companion, which companion extension functions can attach to.
    companion object
}
