/*
 * Row holder for new user setup that adds a checkbox to the shared row. Each check change is
 * written straight back into the adapter item's isChecked, and the checkbox is disabled when the
 * user may not edit.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.commonui.view.AlarmCheckBox

class NewUserSetupNotificationSubscriptionItemViewHolder(parent: ViewGroup, hasViewEditNotificationPermissions: Boolean) :
    AnyNotificationTypeItemViewHolder(parent, hasViewEditNotificationPermissions) {
    private val checkBox: AlarmCheckBox = itemView.findViewById(R.id.notification_subscription_checkbox)

    override fun setToInitialState() {
        super.setToInitialState()
        checkBox.visibility = View.VISIBLE
        checkBox.isEnabled = true
        checkBox.setOnCheckedChangeListener(null)
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        super.update(notificationAdapterItem)

        // This is set before the listener is attached, and after setToInitialState removed the
        // previous one, so restoring the stored state never writes into another item.
        checkBox.isChecked = notificationAdapterItem.isChecked

        if (hasViewEditNotificationPermissions) {
            checkBox.setOnCheckedChangeListener { _, isChecked -> notificationAdapterItem.isChecked = isChecked }
        } else {
            checkBox.isEnabled = false
        }
    }
}
