/*
 * Row holder for the manage screen. On top of the shared row it marks incomplete subscriptions
 * with the issue icon and shows the edit arrow when the user may edit. With permission, it makes
 * the row open the subscription's edit page through the listener.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem

class ManageNotificationSubscriptionItemViewHolder(
    parent: ViewGroup, hasViewEditNotificationPermissions: Boolean,
    private val notificationSubscriptionAdapterListener: NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener,
) :
    AnyNotificationTypeItemViewHolder(parent, hasViewEditNotificationPermissions) {

    override fun setToInitialState() {
        super.setToInitialState()
        // update makes the row unclickable when permission is missing, so the flag is restored
        // here before each bind.
        row.isClickable = true
        row.setOnClickListener(null)
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        super.update(notificationAdapterItem)
        // An incomplete item always shows the issue icon and hides the arrow, whatever the
        // permission, yet the row still opens the edit page when permission is granted.
        if (notificationAdapterItem.notification.notificationState == NotificationStateEnum.INCOMPLETE) {
            issueIcon.visibility = View.VISIBLE
            editArrow.visibility = View.GONE
        } else if (hasViewEditNotificationPermissions) {
            editArrow.visibility = View.VISIBLE
        }

        if (hasViewEditNotificationPermissions) {
            row.setOnClickListener {
                notificationSubscriptionAdapterListener.showEditNotificationsPage(notificationAdapterItem.notification
                    .editUrl)
            }
        } else {
            row.isClickable = false
        }
    }

}
