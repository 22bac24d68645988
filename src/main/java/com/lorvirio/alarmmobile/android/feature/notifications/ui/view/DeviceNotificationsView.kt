/*
 * Declares the screen contract for device notification settings, tied to
 * DeviceNotificationsPresenter through AlarmView and extending NotificationPermissionView. It
 * covers loading and error feedback, the subscription list, the push toggle, the sound and Do Not
 * Disturb override rows, and navigation to in-app or system settings screens. Implementations do
 * all the Android work, and every member except the permission rationale query returns nothing.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceNotificationsView : AlarmView<DeviceNotificationsPresenter>, NotificationPermissionView {

    fun showProgressBar(shouldShow: Boolean)

    fun showPlayServicesOutdatedError()

    fun enableDisablePullToRefresh(enablePullToRefresh: Boolean)

    fun handleArguments()

    fun showNoConnectionError()

    /**
     * Replaces the whole list with adapter-ready items, whereas the two calls below change one
     * entry: one takes the full NotificationSubscription, the other only its Long id.
     */
    fun setNotificationSubscriptionList(notificationSubscriptions: List<NotificationSubscriptionAdapterItem>)

    fun showPauseNotificationDialog(notificationSubscription: NotificationSubscription)

    fun updateNotificationInAdapter(notificationSubscription: NotificationSubscription)

    fun removeNotificationFromAdapter(notificationSubscriptionId: Long)

    fun setPushSettingsToggleVisibility(visible: Boolean)

    fun setPushSettingsErrorTextVisibility(visible: Boolean)

    fun setPushSettingsContainerVisibility(visible: Boolean)

    fun enableDisablePushSettingsToggle(enable: Boolean)

    fun showPushEnabledToast()

    fun showPushDisabledToast()

    fun showNotificationPausedToast()

    /**
     * Flips the push toggle from whatever state it is in; uncheckPushToggle and checkPushToggle
     * below set a fixed state instead.
     */
    fun togglePushSettingsToggle()

    fun uncheckPushToggle()

    fun checkPushToggle()

    fun setPushSettingsToggleListeners()

    fun setSoundSettingsClickListener()

    fun setSoundSettingsVisibility(visible: Boolean)

    fun enableDisableSoundSettings(enable: Boolean)

    fun setOverrideDndHeaderVisibility(visible: Boolean)

    fun setOverrideDndClickListener()

    fun setOverrideDndStatusTextEnabled()

    fun setOverrideDndStatusTextDisabled()

    fun notifyNotificationSubscriptionDataSetChanged()

    fun performEnabledNotificationsAnimations(animationProgress: Float)

    fun finishExpandCollapseAnimation()

    fun launchSoundSettings()

    fun launchOverrideDndSettings()

    fun launchManageNotificationsFragment()

    fun clearArguments()

    fun showSystemNotificationsDisabledDialog()

    /**
     * The only query in this contract; its Boolean answer comes entirely from the implementation.
     */
    fun shouldShowRequestNotificationPermissionRationale(): Boolean

    fun launchSystemNotificationSettings()

    fun launchDndNotificationSettings()
}
