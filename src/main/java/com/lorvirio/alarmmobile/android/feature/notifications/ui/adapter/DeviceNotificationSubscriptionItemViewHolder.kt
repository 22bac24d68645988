/*
 * Binds one subscription to a row with a branded switch, using its own device settings layout
 * instead of the shared row. update fills the title and description, then setupToggle sets the
 * checked state and TalkBack wording. Based on edit permission and the subscription's flags, it
 * then wires the switch to a pause dialog or a subscribe call, or disables it.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch

class DeviceNotificationSubscriptionItemViewHolder(
    parent: ViewGroup,
    private val context: Context,
    private val hasNotificationEditPermissions: Boolean,
    private val notificationSubscriptionAdapterListener: NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener
) : NotificationSubscriptionItemViewHolder(LayoutInflater.from(parent.context)
    .inflate(R.layout.notification_subscription_row_device_settings, parent, false)) {

    private val toggle: BrandedSwitch = itemView.findViewById(R.id.notification_subscription_switch)

    override fun setToInitialState() {
        super.setToInitialState()
        // Without this, setting isChecked in setupToggle would fire the previous item's listener
        // and send a request for a row the user never touched. The read-only and no-permission
        // branches also rely on it, since they attach no listener.
        toggle.setOnCheckedChangeListener(null)
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        val notification = notificationAdapterItem.notification!!
        setNotificationTitleAndDescription(notification)
        setupToggle(notificationAdapterItem)
    }

    private fun setupToggle(item: NotificationSubscriptionAdapterItem) {
        val notification = item.notification

        toggle.visibility = View.VISIBLE
        toggle.isChecked = item.isChecked
        toggle.contentDescription = notification.name
        // The announced action is the opposite of the current state: a checked switch is described
        // as disable, an unchecked one as enable.
        if (toggle.isChecked) {
            val text = context.getString(R.string.notification_accessibility_disable)
            toggle.setTalkBackActionDescription(text)
        } else {
            val text = context.getString(R.string.notification_accessibility_enable)
            toggle.setTalkBackActionDescription(text)
        }
        if (hasNotificationEditPermissions) {
            // For example, numRecipients 1, subscribed and pausable takes the pause branch. With
            // numRecipients 2, the same subscription falls through to the read-only check.
            if (notification.numRecipients == 1 && notification.isSubscribed && notification.canBePaused) {
                // A single-recipient subscription that can be paused asks for a pause instead of toggling
                toggle.isEnabled = true
                toggle.setOnCheckedChangeListener { _, _ ->
                    notificationSubscriptionAdapterListener.showPauseNotificationDialog(notification)
                }
            } else if (notification.isReadOnly) {
                toggle.isEnabled = false
            } else {
                toggle.isEnabled = true
                // The requested state is the switch's new checked state. The item is updated
                // only when subscribeToNotification returns true.
                toggle.setOnCheckedChangeListener { _, isChecked ->
                    if(notificationSubscriptionAdapterListener.subscribeToNotification(isChecked, item.notification)) {
                        item.isChecked = isChecked
                    }
                }
            }
        } else {
            toggle.isEnabled = false
        }
    }
}
