/*
 * Completes onboarding setup when the presenter is created, passing the location and activity
 * acceptance held in the shared AmbientOnboardingFlowModel to the complete-setup use case, then
 * sends migration settings unless the state is already MIGRATED. Both buttons lead to the
 * dashboard; the invite button first sets shouldStartInviteFlow on the same flow model, leaving
 * the flag there for whatever reads the model afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleUseCaseInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.FamilyCircleManagerSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class FamilyCircleManagerSetupCompletePresenterImpl @JvmOverloads constructor(
    application: AlarmApplication,
    private val flowModel: AmbientOnboardingFlowModel,
    private val familyCircleUseCaseInjectorUtils: FamilyCircleUseCaseInjectorUtils = FamilyCircleUseCaseInjectorUtils(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) : AlarmPresenterImpl<FamilyCircleManagerSetupCompleteView, AmbientOnboardingClient>(
    application,
    msaManager,
    requestProcessor,
), FamilyCircleManagerSetupCompletePresenter {

    override fun createClient(): AmbientOnboardingClientImpl {
        return AmbientOnboardingClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    /**
     * Runs once per presenter creation rather than on each start, after super.onCreate; the use
     * case is built fresh here and not kept in a field.
     */
    override fun onCreate() {
        super.onCreate()
        familyCircleUseCaseInjectorUtils
            .provideCompleteSetupUseCase(mAlarmApplication, client)
            .run(flowModel.locationAccept, flowModel.activityAccept)
        // A null engagementState is not MIGRATED, so the request is sent; client?. skips the call
        // when there is no client.
        if (flowModel.engagementState != UserEngagementStateEnum.MIGRATED) {
            client?.sendMigrationSettingsRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * Leaves shouldStartInviteFlow unchanged, so a true value set earlier on the same flow model
     * stays true.
     */
    override fun goToDashboardButtonClicked() {
        view?.goToDashboard()
    }

    /**
     * The flag is set before navigating so the flow model already holds true when the dashboard is
     * opened.
     */
    override fun sendInviteButtonClicked() {
        flowModel.shouldStartInviteFlow = true
        view?.goToDashboard()
    }
}
