/*
 * Root of the notification row holders. It finds the title and description views in whatever
 * layout a subclass inflates, declares update for binding an adapter item, and offers
 * setToInitialState for clearing text before reuse.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

abstract class NotificationSubscriptionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val notificationName: AlarmTextView = itemView.findViewById(R.id.notification_subscription_title)
    private val notificationDescription: AlarmTextView = itemView.findViewById(R.id.notification_subscription_description)

    abstract fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem)

    open fun setToInitialState() {
        notificationName.text = ""
        notificationDescription.text = ""
        notificationDescription.visibility = View.GONE
    }

    protected fun setNotificationTitleAndDescription(notification: NotificationSubscription) {
        notificationName.text = notification.name
        // The description is only ever shown here, never hidden, so an empty one stays hidden only
        // because setToInitialState set it to GONE.
        if (notification.description.isNotEmpty()) {
            notificationDescription.visibility = View.VISIBLE
            notificationDescription.text = notification.description
        }
    }

}
