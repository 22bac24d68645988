/*
 * Runs the migration page where the user names this phone. A non-blank name is sent through the
 * client, stored on the flow controller, and the flow moves on. A blank name shows a warning
 * instead, and `textUpdated` hides it again once text appears. `setFlowController` must be called
 * before either action, because the controller is lateinit.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationNameDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AppSettingsMigrationNameDevicePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<AppSettingsMigrationNameDeviceView, AppSettingsMigrationClient>(
    application,
    msaManager,
    requestProcessor
), AppSettingsMigrationNameDevicePresenter {

    /**
     * Shared migration state; it must be set through `setFlowController` before any method that
     * reads it.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController

    /**
     * Tracks whether the empty-name warning is visible, so `textUpdated` only hides it when it is
     * actually showing.
     */
    private var isEmptyNameWarningShown = false

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    override fun createClient(): AppSettingsMigrationClient {
        return AppSettingsMigrationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun setNameAndContinue(deviceName: String) {
        // Whitespace-only input counts as blank, so "   " takes the warning branch and nothing is
        // sent.
        if (deviceName.isNotBlank()) {
            // The trimmed name is both sent and kept by the flow controller. For example,
            // " Kitchen " is sent and stored as "Kitchen". With no client, the request is
            // skipped but the flow still advances.
            getClient()?.sendSetDeviceNameRequest(
                mAlarmApplication.selectedCustomerId,
                deviceName.trim(),
            )
            flowController.newPhoneDeviceName = deviceName.trim()
            continueButtonPressed()
        } else {
            // The flow does not advance here; the user stays on this page until a non-blank name
            // is entered.
            view?.showEmptyDeviceNameWarning(true)
            isEmptyNameWarningShown = true
        }
    }

    override fun textUpdated(text: String) {
        // Only clears the warning; typing never shows it. For example, typing "K" after a blank
        // submit hides the warning, while a later clear-out does not bring it back until the next
        // submit.
        if (text.isNotBlank() && isEmptyNameWarningShown) {
            view?.showEmptyDeviceNameWarning(false)
            isEmptyNameWarningShown = false
        }
    }

    /**
     * Called after the name is stored, so the next page can read `newPhoneDeviceName`.
     */
    override fun continueButtonPressed() {
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }
}
