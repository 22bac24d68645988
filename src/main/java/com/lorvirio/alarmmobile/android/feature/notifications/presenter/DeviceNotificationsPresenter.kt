/*
 * Defines the presenter contract for the device notifications screen. It ties
 * DeviceNotificationsView to DeviceNotificationSettingsClient and also takes on the
 * notification-permission and subscription-adapter listener roles, so one implementation handles
 * view events, dialog results and adapter callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DeviceNotificationsPresenter : AlarmPresenter<DeviceNotificationsView, DeviceNotificationSettingsClient>,
        NotificationPermissionPresenter, NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener {
    fun pushSettingsToggleCheckedChanged(checked: Boolean)
    /**
     * The subscription is nullable, so implementations must handle dialog results that carry no
     * subscription.
     */
    fun onDialogFinished(tag: Int, resultCode: Int, notificationSubscription: NotificationSubscription?)
    fun soundSettingsClicked()
    fun pushSettingsToggleContainerClicked()
    fun manageAllNotificationsClicked()
    /**
     * The flag lets callers ask for a refresh that is marked as forced; what forcing changes is
     * left to the implementation.
     */
    fun refreshPage(isForcedFresh: Boolean)
    fun onClearRefreshing()
    fun pushSettingsToggleTouched()
    fun onHandleArguments(launchFromNotification: Boolean)
    fun overrideDndSettingsClicked()
    /**
     * Start and end calls pass the animation's duration in milliseconds, or 0 when there is no
     * animation.
     */
    fun onNotificationAnimationStart(duration: Long)
    /**
     * Receives the same duration value that was passed to the matching start call.
     */
    fun onNotificationAnimationEnd(duration: Long)
}
