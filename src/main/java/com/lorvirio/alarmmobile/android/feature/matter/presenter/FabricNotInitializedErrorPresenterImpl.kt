/*
 * Shows the fabric-not-initialized readiness error screen. Unlike the device-type errors, it
 * offers a single Cancel button and no Restart. With AlarmNoClient, this presenter makes no
 * requests, and it only fills the view's title, message and button once in onStart.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class FabricNotInitializedErrorPresenterImpl(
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
            setTitle(R.string.matter_check_matter_readiness_fabric_error)
            setErrorMessage(R.string.matter_check_matter_readiness_fabric_error_troubleshooting_instructions)
            // Cancel is the only way forward from this screen other than back.
            setErrorButtons(listOf(CancelErrorButtonModel(this)))
        }
    }

    override fun onBackPressed() {
        // Back shows the exit confirmation dialog instead of calling super.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun shouldShowProgressBar(): Boolean = false

    /**
     * The empty body starts no flow collection.
     */
    override fun initializeFlowCollectionJob() {}
}
