/*
 * Finishes ambient onboarding. onCreate runs the complete-setup use case with the location and
 * activity answers from AmbientOnboardingFlowModel. For users not yet migrated, it also sends
 * migration settings through the client. The client is the AmbientOnboardingClientImpl from
 * createClient, which takes this presenter as an argument. The continue button afterwards only
 * takes the view to the dashboard.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleUseCaseInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Default implementation of [AmbientSetupCompletePresenter]
 *
 * @property familyCircleUseCaseInjectorUtils Util class for injecting family circle use cases
 */
class AmbientSetupCompletePresenterImpl @JvmOverloads constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val familyCircleUseCaseInjectorUtils: FamilyCircleUseCaseInjectorUtils = FamilyCircleUseCaseInjectorUtils()
) : AlarmPresenterImpl<AmbientSetupCompleteView, AmbientOnboardingClient?>(application, msaManager, requestProcessor),
        AmbientSetupCompletePresenter {

    override fun createClient(): AmbientOnboardingClientImpl =
            AmbientOnboardingClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onCreate(model: AmbientOnboardingFlowModel) {
        // The use case is built on each call from the application and the client. It is then run
        // with the location answer first and the activity answer second.
        familyCircleUseCaseInjectorUtils.provideCompleteSetupUseCase(mAlarmApplication, client)
                .run(model.locationAccept, model.activityAccept)

        // Users that are not yet migrated also get their migration settings sent
        if (model.engagementState != UserEngagementStateEnum.MIGRATED) {
            // For example, a model in state MIGRATED runs only the use case, while any other state
            // sends one request for the selected customer. A null client skips the request.
            client?.sendMigrationSettingsRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    override fun continueButtonClicked() {
        // Navigation only: nothing is sent here, so every setup request comes from onCreate.
        view?.goToDashboard()
    }
}
