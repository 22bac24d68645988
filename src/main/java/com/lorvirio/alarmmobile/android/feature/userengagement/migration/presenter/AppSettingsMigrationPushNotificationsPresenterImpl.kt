/*
 * Drives the push-notification step of the app settings migration flow: each user choice either
 * shows a follow-up dialog or advances the shared flow controller and tells the view to show the
 * next fragment. On Android 13 and later, Continue first asks for the notification permission. Any
 * path where push has succeeded then offers the Do Not Disturb override dialog before moving on.
 * The flow controller must be set before any view event arrives, and the settings round trip is
 * finished in onResume.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationPushNotificationsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Presenter to handle App Settings Migration data onto the UI layer
 */
class AppSettingsMigrationPushNotificationsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<AppSettingsMigrationPushNotificationsView, AlarmNoClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationPushNotificationsPresenter {

    /**
     * Set through setFlowController; any event handler or onResume path that reaches it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController
    private var lastSelection = -1
    /**
     * True only while the user is away in the system notification settings opened from the DND
     * dialog.
     */
    private var returningFromNotificationSettings = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared before advancing, so later resumes of the same page do not skip
        // ahead again.
        if (returningFromNotificationSettings) {
            returningFromNotificationSettings = false
            this.flowController.goToNextPage()
            view?.goToNextFragment(flowController.getFragment())
        }
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    // region view events
    override fun continueButtonPressed() {
        // On Android 13 and later the flow waits for the permission dialog callbacks instead of
        // advancing here.
        if (BaseVersionUtils.isVersionAtLeast13()) {
            view?.showNotificationPermissionRequestDialog()
        } else {
            // When push succeeded, the DND dialog is shown and its settings or cancel callback
            // advances the flow later.
            if (!showOverrideDNDRequestDialog(view)) {
                lastSelection = -1 //reset state
                this.flowController.goToNextPage()
                view?.goToNextFragment(flowController.getFragment())
            }
        }
    }

    override fun denyPermissionButtonPressed() {
        // Recording the failure first lets later pages and the DND check see that push is not
        // enabled.
        this.flowController.pushSucceeded = false
        this.flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun overrideDNDRequestSettingsClicked() {
        // Without an attached view nothing happens, so the flag is never set and onResume will not
        // advance.
        view?.let {
            returningFromNotificationSettings = true
            it.goToNotificationSettings()
        }
    }
    // endregion

    // region presenter extension
    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    /**
     * Cancelling the DND dialog skips the override but still moves on.
     */
    override fun overrideDNDRequestCancelClicked() {
        this.flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }
    // endregion

    // region dialogs (android 13)
    override fun notificationPermissionDialogAllowClicked() {
        // Follows the same DND-or-advance path as Continue on older Android versions.
        if (!showOverrideDNDRequestDialog(view)) {
            lastSelection = -1 //reset state
            this.flowController.goToNextPage()
            view?.goToNextFragment(flowController.getFragment())
        }
    }

    override fun notificationPermissionDialogDenyClicked() {
        denyPermissionButtonPressed()
    }
    // endregion

    // region helper methods
    private fun showOverrideDNDRequestDialog(
        view: AppSettingsMigrationPushNotificationsView?
    ): Boolean {
        // Returns true whenever push succeeded, which tells callers not to advance.
        if (this.flowController.pushSucceeded) {
            view?.showOverrideDNDRequestDialog()
            return true
        }
        return false
    }
    // endregion
}
