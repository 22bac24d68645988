/*
 * Presents the final success screen of Matter commissioning, built on the shared installation
 * presenter. It is given the repository's currently selected device and uses no web client.
 * Creating the view marks the session's commissioning as completed. Each of the add-another, done
 * and back handlers reports the Success step complete to the navigator, leaving the next screen up
 * to it.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CommissioningSuccessView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class CommissioningSuccessPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<CommissioningSuccessView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
), CommissioningSuccessPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        // Set as soon as the view exists, before the user presses anything; nothing happens when
        // no session is held.
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCommissioningSession()?.isCommissioningCompleted = true
    }

    override fun onAddAnotherDeviceButtonClicked() {
        // This does the same as done and back; any difference in outcome rests with the navigator.
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }

    override fun onDoneButtonClicked() {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }

    override fun onBackPressed() {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }

    /**
     * No flow collection is started for this screen.
     */
    override fun initializeFlowCollectionJob() = Unit
}
