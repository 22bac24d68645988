/*
 * Handles the start-sharing tap on the welcome screen. It reads the cached care-receiver data
 * response and then either shows a blocking dialog or takes a register-then-navigate path. The
 * geo-device registration use case is built lazily from the injector and this presenter's client.
 * It runs inside presenterScope, so the view shows loading first and navigates only after run()
 * returns.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleUseCaseInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.WelcomeToMyCircleClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.WelcomeToMyCircleView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class WelcomeToMyCirclePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val useCaseInjectorUtils: FamilyCircleUseCaseInjectorUtils = FamilyCircleUseCaseInjectorUtils(),
) : AlarmPresenterImpl<WelcomeToMyCircleView, AlarmClient>(application, msaManager, requestProcessor),
    WelcomeToMyCirclePresenter {

    /**
     * Built on first access, which is inside the launched coroutine, so the cast of client happens
     * then rather than at construction; it throws ClassCastException if the client is not an
     * AmbientRegisterGeoDeviceClient.
     */
    private val registerGeoDeviceIfNeededUseCase: RegisterGeoDeviceIfNeededUseCase by lazy {
        useCaseInjectorUtils.provideRegisterGeoDeviceIfNeededUseCase(
            mAlarmApplication,
            client as AmbientRegisterGeoDeviceClient,
        )
    }

    /**
     * Gives the client this presenter and the shared request processor; this is the client that
     * the lazy use case casts.
     */
    override fun createClient(): WelcomeToMyCircleClientImpl {
        return WelcomeToMyCircleClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun startSharingClicked() {
        val dataResponse =
            mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
        // A missing cached response or missing data yields null, which is not 4, so the
        // registration path is taken.
        val registrationStatus = dataResponse?.ambientCareReceiverData?.deviceRegistrationStatus

        // Registration status 4 blocks onboarding
        if (registrationStatus == 4) {
            view?.showOnboardingNotPossibleDialog()
        } else {
            presenterScope.launch {
                view?.showLoading(true)
                registerGeoDeviceIfNeededUseCase.run()
                view?.navigateToOnboarding()
            }
        }
    }
}
