/*
 * Runs the push-notification onboarding page. Turning push on either asks the view to obtain the
 * system permission or subscribes right away through PushNotificationManager. When the user is
 * sent to the system notification settings, launchedSystemNotificationSettings is set, so the next
 * onResume rechecks the permission once and acts on the result. Responses delivered to onUpdate
 * decide what happens next: a subscribe result advances the page or clears loading, and a
 * push-settings result triggers an unsubscribe request. The manager's failure action only hides
 * loading.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Default Implementation of [AmbientPushNotificationsPresenter]
 */
class AmbientPushNotificationsPresenterImpl @JvmOverloads constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        pushNotificationManager: PushNotificationManager = PushNotificationManagerImpl
) : AlarmPresenterImpl<AmbientPushNotificationsView, AmbientPushNotificationsClient?>(
    application,
    msaManager,
    requestProcessor
),
    AmbientPushNotificationsPresenter {

    /**
     * Kept from the constructor argument. The default refers to PushNotificationManagerImpl
     * directly rather than constructing a new instance.
     */
    private val pushNotificationManager = pushNotificationManager

    /**
     * True only between systemNotificationPermissionDialogClicked and the next onResume, which
     * clears it so the post-settings check runs once.
     */
    private var launchedSystemNotificationSettings = false

    /**
     * Failure action passed to togglePushNotifications. It only hides the loading indicator and
     * leaves the user on this page.
     */
    private val togglePushNotificationFail = PushNotificationManagerImpl.PushSubscriptionAction {
        view?.showLoading(false)
    }

    override fun createClient(): AmbientPushNotificationsClient =
        AmbientPushNotificationsClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )

    override fun onResume() {
        super.onResume()

        // Three outcomes. If notifications are now enabled, the presenter subscribes as if Allow
        // had been clicked. If the device is on Android 13 or later and a rationale can still be
        // shown, the disabled dialog appears again. Otherwise the case is treated as a denial,
        // which does nothing.
        if (launchedSystemNotificationSettings) {
            launchedSystemNotificationSettings = false

            if (view?.areNotificationsEnabled() == true) {
                notificationPermissionDialogAllowClicked()
            } else if (BaseVersionUtils.isVersionAtLeast13() && view?.shouldShowRequestNotificationPermissionRationale() == true) {
                view?.showSystemNotificationsDisabledDialog()
            } else {
                notificationPermissionDialogDenyClicked()
            }
        }
    }

    override fun turnOnPushClicked() {
        // If notifications are already enabled, the presenter subscribes at once. If they are off
        // on Android 13 or later with no rationale pending, the view's permission request dialog
        // is shown. For older versions, or when a rationale is due, the
        // system-notifications-disabled dialog is shown.
        if (!NotificationPermissionHelper.areNotificationsEnabled(mAlarmApplication.context)) {
            if (BaseVersionUtils.isVersionAtLeast13() && view?.shouldShowRequestNotificationPermissionRationale() == false) {
                view?.showNotificationPermissionRequestDialog()
            } else {
                view?.showSystemNotificationsDisabledDialog()
            }
        } else {
            notificationPermissionDialogAllowClicked()
        }
    }

    private fun handleSubscribeToNotificationsResponse(response: SubscribeToNotificationsResponse) {
        // Results that arrive after the view is detached are ignored. Success passes true to
        // goToNextPage, while skipping passes false.
        if (view != null) {
            if (response.isSuccess) {
                view?.goToNextPage(true)
            } else {
                view?.showLoading(false)
            }
        }
    }

    override fun skipButtonClicked() {
        view?.goToNextPage(false)
    }

    override fun systemNotificationPermissionDialogClicked() {
        launchedSystemNotificationSettings = true
    }

    override fun notificationPermissionDialogAllowClicked() {
        // Loading is shown before the toggle. It is cleared by togglePushNotificationFail or by an
        // unsuccessful subscribe response, while a successful one navigates away.
        view?.showLoading(true)
        pushNotificationManager.togglePushNotifications(
            true,
            true,
            null,
            togglePushNotificationFail,
            null
        )
    }

    /**
     * Also reached from onResume when notifications are still off after the user returns from
     * settings.
     */
    override fun notificationPermissionDialogDenyClicked() {
        // do nothing
    }

    override fun <T : BaseResponse?> onUpdate(
        response: T,
        reason: Bundle?
    ) {
        // Only two response types are handled, and any other response is ignored. A push-settings
        // response leads to an unsubscribe request for the selected customer, using the response's
        // updatedNotifications.
        if (response is SubscribeToNotificationsResponse) {
            handleSubscribeToNotificationsResponse(response)
        } else if (response is GetPushNotificationSettingsResponse) {
            getClient()?.doUnSubscribeToNotificationsRequest(
                mAlarmApplication.selectedCustomerId,
                (response as BaseNotificationSubscriptionResponse).updatedNotifications
            )
        }
    }
}
