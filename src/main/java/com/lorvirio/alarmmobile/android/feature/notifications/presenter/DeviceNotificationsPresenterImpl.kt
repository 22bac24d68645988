/*
 * Drives the device push-notification settings screen by linking the view, a settings client that
 * sends requests, and the push notification manager that holds the current subscription state.
 * Lifecycle calls lead to refreshPage, which asks the client for settings. The results come back
 * through onUpdate, which updates the manager first and then redraws the toggle, the subscription
 * list and the DND status. Several boolean flags are shared across these methods. They mark
 * whether a toggle change came from the user, whether a system dialog or settings page is open,
 * and whether an expand/collapse animation is running. Most view calls go through withView, so
 * they do nothing while no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsView
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Passes itself into the client built in createClient, and handles the responses of that client's
 * settings, subscribe and pause requests in onUpdate.
 */
open class DeviceNotificationsPresenterImpl(alarmApplication: AlarmApplication, pushManager: PushNotificationManager) : AlarmPresenterImpl<DeviceNotificationsView, DeviceNotificationSettingsClient>(alarmApplication), DeviceNotificationsPresenter, AlarmClient.AlarmClientListener {
    /**
     * Assigned once in init from the constructor argument; its settings triple (left, middle,
     * right) is read by isPushTurnedOn and refreshPushView.
     */
    private val pushNotificationManager: PushNotificationManager


    /**
     * Set when enabling the toggle finds system notifications disabled and a dialog is shown;
     * cleared by the dialog result or the allow/deny handlers. While true, refreshPushView leaves
     * a checked toggle alone.
     */
    private var systemNotificationsDisabledDialogVisible: Boolean = false
    /**
     * Set when the user is sent to the system notification settings, by dialog 2 or the permission
     * allow handler; refreshPage checks it to handle the return instead of sending a request.
     */
    private var launchedSystemNotificationSettings: Boolean = false
    /**
     * True only between onNotificationAnimationStart and onNotificationAnimationEnd for non-zero
     * durations, or until onPause; while true, new animations and togglePushControls are skipped.
     */
    private var isExpandCollapseAnimating: Boolean = false
    /**
     * Set by the failure action of togglePushNotifications so the next checked-change event skips
     * its animation; pushSettingsToggleCheckedChanged resets it after that check.
     */
    private var didToggleNotificationsFail: Boolean = false

    /**
     * Marks the next toggle change as user-made; only then does a checked change reach the server
     * and a settings response run handleGetPushNotificationSettingsResponse.
     */
    private var toggleSwitchTouched: Boolean = false

    /**
     * When the manager's left flag is false, push is on only if subscribed and not paused, e.g.
     * middle=true, right=false gives true; otherwise the answer is the toggle's checked state in
     * the view properties, false when they are missing.
     */
    private val isPushTurnedOn: Boolean
        get() {
            val settings = pushNotificationManager.getPushNotificationSettings()
            val hasDeviceSettings = settings.left
            val hasSubscribedToPush = settings.middle
            val hasPausedNotifications = settings.right

            if (!hasDeviceSettings) {
                return hasSubscribedToPush && !hasPausedNotifications
            }

            val properties = notificationSettingsProperties()

            return properties != null && properties.isPushSettingsToggleChecked()
        }

    /**
     * Ignored while an expand/collapse animation runs; duration 0f is used for silent state syncs
     * and 1.5f after user-driven results.
     */
    private fun performNotificationsAnimation(systemAnimationDuration: Float) {
        if (!isExpandCollapseAnimating) {
            withView { view -> view.performEnabledNotificationsAnimations(systemAnimationDuration) }

        }

    }

    /**
     * True while the system-disabled dialog is up or the user is in system settings; blocks the
     * toggle animation in shouldShowNotificationsAnimation.
     */
    private val isSystemNotificationVisible: Boolean
        get() = systemNotificationsDisabledDialogVisible || launchedSystemNotificationSettings

    /**
     * Returns null when the view properties are unavailable, and null never equals a Boolean, so
     * shouldShowNotificationsAnimation then returns false.
     */
    private fun areNotificationsExpanded(): Boolean? {
        val properties = notificationSettingsProperties()
        return properties?.areNotificationsExpanded()
    }

    init {
        pushNotificationManager = pushManager
    }

    override fun createClient(): DeviceNotificationSettingsClient? {
        return DeviceNotificationSettingsClientImpl(mAlarmApplication!!, mRequestProcessor, this)
    }

    /**
     * Expands the section at once when push is on and system notifications are enabled, then sets
     * up the push UI only when Play Services is current; otherwise no listeners are attached and
     * an error is shown.
     */
    override fun onViewCreated() {
        super.onViewCreated()

        if (isPushTurnedOn) {
            val properties = notificationSettingsProperties()

            if (properties != null && properties.areSystemNotificationsEnabled()) {
                performNotificationsAnimation(0f)
            }
        }

        val properties = notificationSettingsProperties()

        if (properties != null && properties.isPlayServicesUpToDate()) {
            initPushSettingsUi()
        } else {
            withView { view -> view.showPlayServicesOutdatedError() }
        }
    }

    /**
     * A non-silent refresh runs on every start, which is also how a return from the system
     * settings page gets handled through refreshPage.
     */
    override fun onStart() {
        super.onStart()

        val properties = notificationSettingsProperties()

        if (properties != null && properties.isPlayServicesUpToDate()) {
            refreshPage(false)
        }
    }

    /**
     * Ends a running animation early and re-enables the toggle, clearing the flag so
     * togglePushControls is not left blocked.
     */
    override fun onPause() {
        super.onPause()

        if (isExpandCollapseAnimating) {
            withView { view -> view.finishExpandCollapseAnimation() }
            withView { view -> view.enableDisablePushSettingsToggle(true) }

            isExpandCollapseAnimating = false
        }
    }

    /**
     * Dispatches on the response type; every path ends by re-enabling pull-to-refresh, which the
     * send methods disable.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is GetPushNotificationSettingsResponse) {
            // The push manager is updated first because refreshPushView and isPushTurnedOn read
            // pushNotificationManager.getPushNotificationSettings().
            pushNotificationManager.handleGetPushSettingsResponse(response)
            refreshNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)
            refreshPushView()

            // Handle post-response logic only when a view state change is triggered by the user
            if (toggleSwitchTouched) {
                toggleSwitchTouched = false
                handleGetPushNotificationSettingsResponse(response)
            } else {
                // A settings response not caused by the user re-enables the controls refreshPage
                // disabled and lets the view process its arguments, which may lead to
                // onHandleArguments.
                togglePushControls(true)
                withView { view -> view.handleArguments() }
            }
        } else if (response is SubscribeToNotificationsResponse) {
            // Updates the affected rows before looking at success, so the adapter reflects the
            // server's state either way.
            updateNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)

            // On failure, a single pausable notification with one recipient gets a pause offer
            // instead of an error; updatedNotifications is asserted non-null here.
            if (!response.isSubscriptionSucceeded) {
                if (shouldAttemptToPauseNotification(response.updatedNotifications!!)) {
                    showPauseNotificationDialog(response.updatedNotifications!![0])
                } else if (!response.errorMessage.isNullOrEmpty()) {
                    (view as DeviceNotificationsFragment).showToastFromBackground(response.errorMessage)
                }
            }

        } else if (response is PauseNotificationResponse) {
            // An error message wins; only without one is the paused notification removed from the
            // list.
            if (!response.errorMessage.isNullOrEmpty()) {
                (view as DeviceNotificationsFragment).showToastFromBackground(response.errorMessage)
            } else {
                withView { view -> view.removeNotificationFromAdapter(response.pausedNotificationId) }
                withView { view -> view.showNotificationPausedToast() }
            }
        }

        withView { view -> view.enableDisablePullToRefresh(true) }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        super.onNoConnection(request)
        withView { view -> view.showNoConnectionError() }
    }

    /**
     * Three cases: view-and-change gets full listeners, view-only gets a disabled toggle, and
     * neither hides the toggle and sound settings. The push view is refreshed in every case.
     */
    private fun initPushSettingsUi() {
        if (pushNotificationManager.canViewDeviceNotificationSettings()) {
            withView { view -> view.setSoundSettingsClickListener() }
            withView { view -> view.setOverrideDndClickListener() }

            if (pushNotificationManager.canChangeDeviceNotificationSettings()) {
                withView { view -> view.setPushSettingsToggleListeners() }
            } else {
                withView { view -> view.enableDisablePushSettingsToggle(false) }
            }
        } else {
            withView { view -> view.setPushSettingsToggleVisibility(false) }
            withView { view -> view.setSoundSettingsVisibility(false) }
        }

        refreshPushView()
    }

    /**
     * Branch order matters: disabled system notifications are checked first, then whether device
     * settings can be viewed; the last branch hides the push settings container. The DND status is
     * set afterwards regardless of branch.
     */
    @SuppressLint("NewApi")
    private fun refreshPushView() {
        val settings = pushNotificationManager.getPushNotificationSettings()
        val canViewDeviceNotificationSettings = settings.left
        val isDeviceSubscribedToNotifications = settings.middle
        val notificationsPaused = settings.right

        val properties = notificationSettingsProperties()
        // With system notifications off, a checked toggle is unchecked and collapsed, unless the
        // disabled dialog is showing, so the user's choice stands while they decide.
        if (properties != null && !properties.areSystemNotificationsEnabled()) {
            val uiProps = notificationSettingsProperties()

            if (uiProps != null && uiProps.isPushSettingsToggleChecked() && !systemNotificationsDisabledDialogVisible) {
                withView { view -> view.uncheckPushToggle() }
                performNotificationsAnimation(0f)
            }
        } else if (!canViewDeviceNotificationSettings) {
            // notificationsPaused is asserted non-null on this path and throws if the manager
            // returns null.
            if (isDeviceSubscribedToNotifications) {
                setupUiWhenSubscribedToNotifications(notificationsPaused!!)
            } else {
                val uiProps = notificationSettingsProperties()
                if (uiProps != null && uiProps.isPushSettingsToggleChecked()) {
                    withView { view -> view.uncheckPushToggle() }
                    performNotificationsAnimation(0f)
                }
            }

            withView { view -> view.setPushSettingsContainerVisibility(pushNotificationManager.canViewDeviceNotificationSettings()) }
            withView { view -> view.setPushSettingsErrorTextVisibility(false) }
            withView { view -> view.showProgressBar(false) }
        } else {
            withView { view -> view.setPushSettingsContainerVisibility(false) }
        }

        val properties2 = notificationSettingsProperties()
        // When the alarm channel can bypass DND the status shows enabled and the explanatory
        // header is hidden, otherwise the reverse.
        if (properties2 != null && properties2.canAlarmChannelBypassDnd()) {
            withView { view -> view.setOverrideDndStatusTextEnabled() }
            withView { view -> view.setOverrideDndHeaderVisibility(false) }
        } else {
            withView { view -> view.setOverrideDndStatusTextDisabled() }
            withView { view -> view.setOverrideDndHeaderVisibility(true) }
        }
    }

    override fun soundSettingsClicked() {
        withView { view -> view.launchSoundSettings() }
    }

    override fun overrideDndSettingsClicked() {
        ADCAnalyticsUtils.feature("Override_DND", "Notification Settings", "Tap_Settings")
        withView { view -> view.launchOverrideDndSettings() }
    }

    /**
     * Only records that the user touched the switch; the checked-change callback that follows uses
     * this flag.
     */
    override fun pushSettingsToggleTouched() {
        toggleSwitchTouched = true
    }

    /**
     * The animation check runs before didToggleNotificationsFail is reset, so a change caused by
     * the failure action is not animated. Only user-made changes go further. Enabling while system
     * notifications are off opens a dialog and returns without a request: the permission rationale
     * dialog on Android 13+ when the view asks for it, otherwise the system-disabled dialog.
     */
    override fun pushSettingsToggleCheckedChanged(isChecked: Boolean) {
        if (shouldShowNotificationsAnimation(isChecked)) {
            performNotificationsAnimation(0f)
        }

        didToggleNotificationsFail = false

        if (toggleSwitchTouched) {
            if (isChecked) {
                val properties = notificationSettingsProperties()

                if (properties != null && !properties.areSystemNotificationsEnabled()) {
                    systemNotificationsDisabledDialogVisible = true
                    toggleSwitchTouched = false

                    withView { view ->
                        if (BaseVersionUtils.isVersionAtLeast13() && view.shouldShowRequestNotificationPermissionRationale()) {
                            view.showNotificationPermissionRequestDialog()
                        } else {
                            view.showSystemNotificationsDisabledDialog()
                        }
                    }

                    return
                }
            }

            // Controls stay disabled until a settings response or the failure action re-enables
            // them.
            togglePushControls(false)

            // Only the third argument is given. The action passed here clears the touched flag so
            // the uncheck does not send a new request, marks the failure, re-enables the controls,
            // unchecks the toggle and shows an error toast.
            pushNotificationManager.togglePushNotifications(isChecked, true,
                    null,
                    PushNotificationManagerImpl.PushSubscriptionAction {
                        toggleSwitchTouched = false
                        didToggleNotificationsFail = true

                        togglePushControls(true)
                        withView { view -> view.uncheckPushToggle() }
                        (view as? DeviceNotificationsFragment)?.showGenericUnexpectedErrorToast()
                    },
                    null)
        }
    }

    /**
     * Marks the change as user-made before flipping the toggle, so the resulting checked change is
     * sent to the server.
     */
    override fun pushSettingsToggleContainerClicked() {
        toggleSwitchTouched = true
        withView { view -> view.togglePushSettingsToggle() }
    }

    /**
     * Coming back from system settings without the DND page launched, push is enabled if system
     * notifications are now on, otherwise the toggle is unchecked. Both flags are then cleared and
     * no request is sent. Otherwise the controls are disabled and a settings request is sent. The
     * spinner shows only on a non-silent refresh with an empty list and push on. A customer id of
     * -1 is logged and no request is sent.
     */
    override fun refreshPage(silentRefresh: Boolean) {
        // Handle return from the system notification settings page
        if (launchedSystemNotificationSettings) {
            val properties = notificationSettingsProperties()

            if (properties != null && !properties.dndSettingsPageLaunched) {

                val systemProperties = notificationSettingsProperties()

                if (systemProperties != null && systemProperties.areSystemNotificationsEnabled()) {
                    pushNotificationManager.togglePushNotifications(true, true, null, null, null)
                    performNotificationsAnimation(0f)
                } else {
                    withView { view -> view.uncheckPushToggle() }
                }

                launchedSystemNotificationSettings = false

                val dndProperties = notificationSettingsProperties()
                dndProperties?.dndSettingsPageLaunched = false

                return
            }
        }

        togglePushControls(false)

        if (mAlarmApplication!!.selectedCustomerId != -1) {
            if (!silentRefresh) {
                val properties = notificationSettingsProperties()

                if (properties != null && properties.isNotificationSubscriptionAdapterEmpty() && isPushTurnedOn) {
                    withView { view -> view.showProgressBar(true) }
                }
            }
            sendGetPushNotificationsSettingsRequest(silentRefresh)
        } else {
            BaseLogger.e("invalid customer id: (-1)")
        }
    }

    override fun onClearRefreshing() {
        withView { view -> view.showProgressBar(false) }
    }

    /**
     * When the arguments ask for it, the toggle is checked and push is enabled, and the arguments
     * are cleared so this does not repeat.
     */
    override fun onHandleArguments(shouldHandleArguments: Boolean) {
        if (shouldHandleArguments) {
            withView { view -> view.checkPushToggle() }
            pushNotificationManager.togglePushNotifications(true, true, null, null, null)
            withView { view -> view.clearArguments() }
        }
    }

    override fun manageAllNotificationsClicked() {
        ADCAnalyticsUtils.feature("Push Notifications", "Device_Notification_Settings", "Manage_All_Notifications_Clicked")

        withView { view -> view.launchManageNotificationsFragment() }
    }

    override fun onDialogFinished(dialogId: Int, result: Int, subscription: NotificationSubscription?) {
        // Dialog ids: 1 = pause notification, 2 = system notifications disabled, 3 = override DND; result 1 = confirmed
        if (dialogId == 1) {
            // A cancelled pause, or one without a subscription, refreshes the list rows instead of
            // sending a request.
            if (result == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && subscription != null) {
                sendPauseNotificationRequest(subscription.notificationId, subscription.notificationType)
            } else {
                withView { view -> view.notifyNotificationSubscriptionDataSetChanged() }
            }
        } else if (dialogId == 2) {
            // Confirming leaves for the system settings and returns early; refreshPage handles the
            // return. Declining runs the same path as the permission dialog's deny.
            if (result == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                launchedSystemNotificationSettings = true
                withView { view -> view.launchSystemNotificationSettings() }
                systemNotificationsDisabledDialogVisible = false

                return
            } else {
                notificationPermissionDialogDenyClicked()
            }
        } else if (dialogId == 3) {
            if (result == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                withView { view -> view.launchDndNotificationSettings() }
            }
        } else {
            withView { view -> view.notifyNotificationSubscriptionDataSetChanged() }
        }
    }

    /**
     * Zero-length animations are ignored, so instant syncs neither set the flag nor disable the
     * toggle.
     */
    override fun onNotificationAnimationStart(duration: Long) {
        if (duration > 0) {
            isExpandCollapseAnimating = true

            withView { view -> view.enableDisablePushSettingsToggle(false) }
        }
    }

    /**
     * Mirrors the start handler: only non-zero animations clear the flag and re-enable the
     * controls.
     */
    override fun onNotificationAnimationEnd(duration: Long) {
        if (duration > 0) {
            isExpandCollapseAnimating = false

            togglePushControls(true)
        }
    }

    /**
     * Rebuilds the list only when the response says it changed, keeping ACTIVE subscriptions with
     * isChecked taken from isSubscribed. Refreshing is cleared even when the list is not rebuilt.
     */
    private fun refreshNotificationsList(list: List<NotificationSubscription>?, updated: Boolean) {
        if (list != null && updated) {
            val adapterList = ArrayList<NotificationSubscriptionAdapterItem>()
            for (subscription in list) {
                if (subscription.notificationState == NotificationStateEnum.ACTIVE) {
                    val item = NotificationSubscriptionAdapterItem(subscription)
                    item.isChecked = subscription.isSubscribed

                    adapterList.add(item)
                }
            }
            withView { view -> view.setNotificationSubscriptionList(adapterList) }
        }

        (view as? DeviceNotificationsFragment)?.clearRefreshing()
    }

    /**
     * No request is sent when the requested state already matches; the method returns true in both
     * cases.
     */
    override fun subscribeToNotification(subscribe: Boolean, notification: NotificationSubscription): Boolean {
        if (subscribe == notification.isSubscribed) {
            return true
        }

        sendSubscribeRequest(notification, subscribe)

        return true
    }

    override fun showPauseNotificationDialog(notification: NotificationSubscription) {
        withView { view -> view.showPauseNotificationDialog(notification) }
    }

    /**
     * Example: one notification with canBePaused and numRecipients 1 gives true; two
     * notifications, or one with two recipients, gives false.
     */
    private fun shouldAttemptToPauseNotification(list: List<NotificationSubscription>): Boolean {
        return if (list.size != 1) {
            false
        } else {
            list[0].canBePaused && list[0].numRecipients == 1
        }
    }

    /**
     * Runs only after a user toggle and only with system notifications enabled. Push counts as on
     * when subscribed and notificationsPausedBits is 0. It animates for 1.5 seconds only when the
     * section's expanded state does not match, such as on with collapsed; otherwise it just
     * re-enables the toggle.
     */
    private fun handleGetPushNotificationSettingsResponse(response: GetPushNotificationSettingsResponse) {
        val properties = notificationSettingsProperties()

        if (properties != null && properties.areSystemNotificationsEnabled()) {
            var animate = false

            val pushTurnedOn = response.subscribedToPushNotifications && response.notificationsPausedBits == 0

            if (pushTurnedOn) {
                val uiProps = notificationSettingsProperties()

                animate = uiProps != null && !uiProps.areNotificationsExpanded()

                withView { view -> view.checkPushToggle() }
                withView { view -> view.showPushEnabledToast() }
            } else {
                val uiProps = notificationSettingsProperties()

                animate = uiProps != null && uiProps.areNotificationsExpanded()

                withView { view -> view.uncheckPushToggle() }
                withView { view -> view.showPushDisabledToast() }
            }

            if (animate) {
                performNotificationsAnimation(1.5f)
            } else {
                withView { view -> view.enableDisablePushSettingsToggle(true) }
            }
        }

    }

    /**
     * Does nothing while animating or when device settings cannot be viewed. enable=true still
     * disables both controls if the manager says the settings cannot be changed.
     */
    private fun togglePushControls(enable: Boolean) {
        if (pushNotificationManager.canViewDeviceNotificationSettings() && !isExpandCollapseAnimating) {
            val canToggleNotifications = pushNotificationManager.canChangeDeviceNotificationSettings() && enable

            withView { view -> view.enableDisableSoundSettings(canToggleNotifications) }
            withView { view -> view.enableDisablePushSettingsToggle(canToggleNotifications) }
        }
    }

    /**
     * The client takes the subscribe list first and the unsubscribe list second, so one list is
     * always empty here.
     */
    private fun sendSubscribeRequest(subscription: NotificationSubscription, subscribe: Boolean) {
        withView { view -> view.enableDisablePullToRefresh(false) }

        if (subscribe) {
            withClient { client -> client.sendSubscribeRequest(listOf(subscription), emptyList()) }
        } else {
            withClient { client -> client.sendSubscribeRequest(emptyList(), listOf(subscription)) }
        }
    }

    /**
     * Each subscription from the response is updated in place in the adapter, and only when the
     * response reports a change.
     */
    private fun updateNotificationsList(list: List<NotificationSubscription>, updated: Boolean) {
        if (updated) {
            for (subscription in list) {
                withView { view -> view.updateNotificationInAdapter(subscription) }
            }
        }
    }

    /**
     * A silent refresh leaves pull-to-refresh enabled; the client call always passes true.
     */
    private fun sendGetPushNotificationsSettingsRequest(silentRefresh: Boolean) {
        if (!silentRefresh) {
            withView { view -> view.enableDisablePullToRefresh(false) }
        }
        withClient { client -> client.sendGetPushNotificationsSettingsRequest(true) }
    }

    private fun sendPauseNotificationRequest(notificationId: Long, notificationType: Int) {
        withView { view -> view.enableDisablePullToRefresh(false) }
        withClient { client -> client.sendPauseNotificationRequest(notificationId, notificationType) }
    }

    override fun showEditNotificationsPage(event: String) {}

    /**
     * Treats the grant like a return from system settings: the launch flag makes refreshPage
     * enable push right away if system notifications are now on.
     */
    override fun notificationPermissionDialogAllowClicked() {
        systemNotificationsDisabledDialogVisible = false
        launchedSystemNotificationSettings = true

        refreshPage(false)
    }

    /**
     * Expands again only if system notifications are enabled and push is on, otherwise unchecks
     * the toggle; the dialog flag is cleared in both cases.
     */
    override fun notificationPermissionDialogDenyClicked() {
        val properties = notificationSettingsProperties()

        if (properties != null && properties.areSystemNotificationsEnabled() && isPushTurnedOn) {
            performNotificationsAnimation(1.5f)
        } else {
            withView { view -> view.uncheckPushToggle() }
        }

        systemNotificationsDisabledDialogVisible = false
    }

    /**
     * Example: with no dialog open, no failure, and areNotificationsExpanded() returning true
     * while isChecked is true, it animates; a null expanded state never does.
     */
    private fun shouldShowNotificationsAnimation(isChecked: Boolean): Boolean {
        return !isSystemNotificationVisible && areNotificationsExpanded() == isChecked && !didToggleNotificationsFail
    }

    /**
     * Paused subscriptions uncheck a checked toggle unless the disabled dialog is up; active ones
     * check an unchecked toggle. Each change collapses or expands at once.
     */
    private fun setupUiWhenSubscribedToNotifications(notificationsPaused: Boolean) {
        if (notificationsPaused) {
            val uiProps = notificationSettingsProperties()
            if (uiProps != null && uiProps.isPushSettingsToggleChecked() && !systemNotificationsDisabledDialogVisible) {
                withView { view -> view.uncheckPushToggle() }
                performNotificationsAnimation(0f)
            }
        } else {
            val uiProps = notificationSettingsProperties()
            if (uiProps != null && !uiProps.isPushSettingsToggleChecked()) {
                withView { view -> view.checkPushToggle() }
                performNotificationsAnimation(0f)
            }
        }
    }

    /**
     * Returns null whenever viewProperties is not NotificationSettingsViewProperties, and callers
     * treat null as false.
     */
    protected fun notificationSettingsProperties(): NotificationSettingsViewProperties? {
        val properties = viewProperties

        return if (properties is NotificationSettingsViewProperties) properties else null
    }

    /**
     * Runs the action on the attached view; does nothing while no view is attached.
     */
    private inline fun withView(action: (DeviceNotificationsView) -> Unit) {
        view?.let(action)
    }

    /**
     * Runs the action on the client; does nothing when there is none.
     */
    private inline fun withClient(action: (DeviceNotificationSettingsClient) -> Unit) {
        client?.let(action)
    }
}
