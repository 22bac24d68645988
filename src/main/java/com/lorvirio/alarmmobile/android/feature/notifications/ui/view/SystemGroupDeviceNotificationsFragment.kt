/*
 * Variant of the device notifications screen for a system group. It supplies a group-specific
 * presenter and puts the selected group's name in the header description. The footer shows the
 * manage link with an icon instead of a chevron. It reports edit permission without any check and
 * adds no options menu items.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.view.Menu
import android.view.MenuInflater
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.SystemGroupDeviceNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class SystemGroupDeviceNotificationsFragment : DeviceNotificationsFragment() {
    override fun createPresenter(): DeviceNotificationsPresenter {
        return SystemGroupDeviceNotificationsPresenterImpl(alarmApplication, PushNotificationManagerImpl)
    }

    override fun setupManageNotificationsHeader() {
        deviceNotificationsFragmentBinding.deviceNotificationSettingsDescription.visibility = View.VISIBLE
        val multiSystemAccessManager = MultiSystemAccessManager()
        // Looks up the name for the currently selected system group id through a new
        // MultiSystemAccessManager and inserts it into the group description format string.
        deviceNotificationsFragmentBinding.deviceNotificationSettingsDescription.text =
                getString(R.string.device_notification_settings_description_for_group, multiSystemAccessManager.getGroupName(multiSystemAccessManager.selectedSystemGroupId)
                )
    }

    override fun setupManageNotificationsFooter() {
        deviceNotificationsFragmentBinding.manageNotifications.visibility = View.VISIBLE
        deviceNotificationsFragmentBinding.manageNotificationsActionDescription.text = getString(R.string.view_and_manage_notifications_for_group)
        deviceNotificationsFragmentBinding.manageNotificationsChevron.visibility = View.GONE
        deviceNotificationsFragmentBinding.manageNotificationsIcon.visibility = View.VISIBLE
    }

    /**
     * Always true, so this screen treats notification editing as permitted without checking.
     */
    override fun hasNotificationEditPermissions(): Boolean {
        return true;
    }

    /**
     * Empty override: this fragment adds nothing to the options menu.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {}
}
