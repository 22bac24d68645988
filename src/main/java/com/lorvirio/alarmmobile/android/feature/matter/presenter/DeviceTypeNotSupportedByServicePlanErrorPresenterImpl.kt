/*
 * Shows the device-type commissioning error screen with the service-plan troubleshooting message.
 * It offers only Cancel and Restart, with no internal proceed path. Because it uses AlarmNoClient
 * and does not override createClient, this presenter makes no requests of its own and has no
 * onUpdate handling.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DefaultErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class DeviceTypeNotSupportedByServicePlanErrorPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
    BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
        application,
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
        commissioningSessionDependencyProvider
    ),
    BaseDeviceCommissioningErrorPresenter {

    override fun onStart() {
        super.onStart()

        currentView?.run {
            setTitle(R.string.matter_collect_onboarding_payload_device_type_error)
            setErrorMessage(R.string.matter_collect_onboarding_payload_service_plan_error_troubleshooting_instructions)
            // Inside run, this is the view. Cancel receives it directly, while the Restart lambda
            // reads navigator from that same view when clicked.
            setErrorButtons(listOf(
                CancelErrorButtonModel(this),
                DefaultErrorButtonModel(R.string.restart) {
                    navigator?.restartWizard()
                }
            ))
        }
    }

    override fun onBackPressed() {
        // Back only requests the navigator's exit confirmation dialog; super is not called.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun shouldShowProgressBar(): Boolean = false

    /**
     * Empty, so no flow collection is started.
     */
    override fun initializeFlowCollectionJob() {}
}
