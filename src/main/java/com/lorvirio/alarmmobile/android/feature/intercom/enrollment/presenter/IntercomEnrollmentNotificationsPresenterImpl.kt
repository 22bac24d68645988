/*
 * Runs the notifications step of intercom enrollment. Once the user agrees, push is enabled,
 * either directly or after a permission dialog or a trip to the system settings. The presenter
 * then fetches the intercom device list and creates a VIDEO_INTERCOM_CALL notification for each
 * device, one request at a time, taking ids from a shared queue. When the queue is empty it either
 * completes tenant enrollment and then contact enrollment, or just tells the view push is done, as
 * the dependency provider decides. Any failure hides the progress bar and shows an error snackbar.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentNotificationsClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentNotificationsClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentNotificationsView
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactEnrollmentStatusResponse
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentNotificationsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.CompleteIntercomTenantEnrollmentResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.notifications.util.INotificationPermissionHelper
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.CreateMultipleDefaultNotificationsResponse
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Only application and dependencyProvider need passing; the other collaborators have defaults. The
 * provider supplies the error message resource ids and decides whether enrollment status is
 * completed at the end.
 */
internal class IntercomEnrollmentNotificationsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val notificationPermissionHelper: INotificationPermissionHelper = NotificationPermissionHelper,
    private val pushNotificationManager: PushNotificationManager = PushNotificationManagerImpl,
    private val dependencyProvider: IntercomEnrollmentNotificationsDependencyProvider
) : AlarmPresenterImpl<IntercomEnrollmentNotificationsView, IntercomEnrollmentNotificationsClient>(
    application,
    msaManager,
    requestProcessor
),
    IntercomEnrollmentNotificationsPresenter {

    /**
     * Device ids still waiting for a notification request, consumed from the front. For devices 5,
     * 7 and 9, the first request uses 5 and leaves [7, 9]; after two more successful responses the
     * queue is empty.
     */
    private val deviceIdQueue: MutableList<Int> = mutableListOf()
    /**
     * Records that the user went to the system notification settings, so onResume re-checks the
     * permission on the next resume only.
     */
    private var launchedSystemNotificationSettings: Boolean = false

    override fun createClient() =
        IntercomEnrollmentNotificationsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        view?.initializeLayout(dependencyProvider)
    }

    /**
     * Each successful response advances the chain: device list, then notification creation
     * (repeated per device), then tenant enrollment, then contact enrollment status. Any other
     * response type is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is UpdateIntercomContactEnrollmentStatusResponse -> handleUpdateIntercomContactEnrollmentResponse()
            is CreateMultipleDefaultNotificationsResponse -> handleCreateMultipleDefaultNotificationsResponse(
                response
            )
            is GetIntercomDeviceListResponse -> handleGetIntercomDeviceListResponse(response)
            is CompleteIntercomTenantEnrollmentResponse -> handleCompleteIntercomTenantEnrollmentResponse()
        }
    }

    /**
     * Every failed request ends in the generic error snackbar, whatever step it was. deviceIdQueue
     * is left as is; the next device list response clears it before refilling.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T?, e: HttpException?) {
        super.onRequestFailed(request, e)

        request?.let {
            BaseLogger.d("onRequestFailed for ${it.javaClass.canonicalName}")
        }

        updateErrorState()
    }

    /**
     * A lost connection is handled like a failed request: it is logged and the generic error is
     * shown.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T?) {
        super.onNoConnection(request)

        request?.let {
            BaseLogger.d("onNoConnection for ${it.javaClass.canonicalName}")
        }

        updateErrorState()
    }

    private fun handleGetIntercomDeviceListResponse(response: GetIntercomDeviceListResponse) {
        // No devices means no notification can be created, so the flow stops here with the
        // device-specific error and sends no request.
        if (response.intercomDeviceList.isEmpty()) {
            BaseLogger.d("handleGetIntercomDeviceListResponse intercomDeviceList is empty")
            updateErrorState(dependencyProvider.getIntercomDevicesErrorResId)
            return
        }

        // Clearing first drops ids left over from an earlier run that stopped partway, so no
        // device is requested twice.
        deviceIdQueue.clear()
        deviceIdQueue.addAll(response.intercomDeviceList.map { intercomDeviceModel -> intercomDeviceModel.deviceId })

        // removeAt(0) takes the id off the queue as it is sent, so the queue holds only ids not
        // yet requested.
        client?.doCreateMultipleFilteredNotificationsRequestSync(
            listOf(CustomerNotificationTypeEnum.VIDEO_INTERCOM_CALL),
            deviceIdQueue.removeAt(0)
        )
    }

    private fun handleCreateMultipleDefaultNotificationsResponse(response: CreateMultipleDefaultNotificationsResponse) {
        // A failed creation stops the chain; any ids still queued are not requested.
        if (!response.isSuccess) {
            BaseLogger.d("handleCreateMultipleDefaultNotificationsResponse notification creation was not successful")
            updateErrorState(dependencyProvider.createNotificationsErrorResId)
            return
        }

        // The branch order matters. An empty queue completes enrollment when the provider asks for
        // it, and only otherwise finishes push; a non-empty queue sends the next device's request.
        if (deviceIdQueue.isEmpty() && dependencyProvider.shouldUpdateEnrollmentStatus()) {
            client?.doCompleteIntercomTenantEnrollmentRequestSync()
        } else if (deviceIdQueue.isEmpty()) {
            view?.finishEnablingPush()
        } else {
            client?.doCreateMultipleFilteredNotificationsRequestSync(
                listOf(CustomerNotificationTypeEnum.VIDEO_INTERCOM_CALL),
                deviceIdQueue.removeAt(0)
            )
        }
    }

    private fun handleUpdateIntercomContactEnrollmentResponse() {
        // The ENROLLED state is cached before the view is told enrollment has finished.
        VimdIntercomCacheImpl.cacheIntercomState(VimdIntercomUiStateEnum.ENROLLED)
        view?.finishEnrollment()
    }

    private fun handleCompleteIntercomTenantEnrollmentResponse() {
        // Tenant enrollment is done; this sends the contact enrollment status update with true,
        // and its response leads to handleUpdateIntercomContactEnrollmentResponse.
        client?.doUpdateIntercomContactEnrollmentStatusRequestSync(true)
    }

    override fun onResume() {
        super.onResume()

        // If the user was sent to the system notification settings, continue when notifications
        // are now enabled for the app, otherwise prompt again to enable push
        if (launchedSystemNotificationSettings) {
            // The flag is reset before checking, so later resumes don't repeat the prompt or
            // restart the flow.
            launchedSystemNotificationSettings = false
            if (notificationPermissionHelper.areNotificationsEnabled(mAlarmApplication.context)) {
                notificationPermissionDialogAllowClicked()
            } else {
                notificationPermissionDialogDenyClicked()
            }
        }
    }

    override fun onAgreeAndSaveClicked() {
        // If notifications are already allowed, the dialog is skipped and the flow goes straight
        // to enabling push.
        if (notificationPermissionHelper.areNotificationsEnabled(mAlarmApplication.context)) {
            notificationPermissionDialogAllowClicked()
        } else {
            view?.showPushNotificationsDialog()
        }
    }

    override fun notificationPermissionDialogAllowClicked() {
        // The progress bar stays up until the view finishes or updateErrorState hides it.
        view?.showProgressBar()
        tryTogglePushNotifications()
    }

    private fun updateErrorState(errorResId: Int? = null) {
        view?.hideProgressBar()
        // When no specific resource id is given, the provider's generic errorSnackbarResId is
        // used.
        view?.showErrorSnackbar(errorResId ?: dependencyProvider.errorSnackbarResId)
    }

    override fun notificationPermissionDialogLaunchNotificationSettingsClicked() {
        // Only the flag is set here; the permission is checked in onResume when the user comes
        // back.
        launchedSystemNotificationSettings = true
    }

    override fun notificationPermissionDialogDenyClicked() {
        view?.showEnablePushSnackbar()
    }

    private fun tryTogglePushNotifications() {
        // Both the success and already-enabled outcomes go on to fetch the device list; only the
        // error outcome stops, with the push-specific error.
        pushNotificationManager.togglePushNotifications(
            shouldUpdateButtonStatus = true,
            isCorePushEnabled = true,
            onSuccessAction = PushNotificationManagerImpl.PushSubscriptionAction {
                BaseLogger.d("IntercomEnrollmentAgreeAndSavePresenter - Push was enabled successfully")
                client?.doGetIntercomDeviceListRequestSync()
            },
            onErrorAction = PushNotificationManagerImpl.PushSubscriptionAction {
                BaseLogger.d("IntercomEnrollmentAgreeAndSavePresenter - Something went wrong while enabling push")
                updateErrorState(dependencyProvider.enablePushErrorResId)
            },
            onAlreadyEnabledAction = PushNotificationManagerImpl.PushSubscriptionAction {
                BaseLogger.d("IntercomEnrollmentAgreeAndSavePresenter - Push is already enabled for this user")
                client?.doGetIntercomDeviceListRequestSync()
            }
        )
    }
}
