/*
 * Base for row holders built on the notification_subscription_row layout. It inflates that layout
 * into the parent, finds the row, edit arrow, issue icon and suggested label, and keeps the edit
 * permission flag for subclasses. setToInitialState hides the icon, arrow and label. update fills
 * the title and description and shows the label only for a SUGGESTED item, and subclasses call
 * super before adding their own views.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

abstract class AnyNotificationTypeItemViewHolder(parent: ViewGroup, protected val hasViewEditNotificationPermissions: Boolean) :
    NotificationSubscriptionItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_subscription_row, parent, false)) {
    protected val row: LinearLayout = itemView.findViewById(R.id.notification_subscription_linear_row_layout)
    protected val editArrow: ImageView = itemView.findViewById(R.id.notification_subscription_edit_arrow)
    protected val issueIcon: ImageView = itemView.findViewById(R.id.notification_subscription_issue_icon)
    private val suggestedText: AlarmTextView = itemView.findViewById(R.id.notification_suggested_text)

    override fun setToInitialState() {
        super.setToInitialState()
        issueIcon.visibility = View.GONE
        editArrow.visibility = View.GONE
        suggestedText.visibility = View.GONE
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        val notification = notificationAdapterItem.notification!!
        setNotificationTitleAndDescription(notification)
        // Nothing here hides the label again, so a label shown for a suggested item stays on a
        // recycled row unless setToInitialState runs before update.
        if (notification.notificationState == NotificationStateEnum.SUGGESTED) {
            suggestedText.visibility = View.VISIBLE
        }
    }

}
