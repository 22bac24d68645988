/*
 * Presents a welcome screen whose continue button registers a geo device through a use case before
 * opening onboarding, and whose skip button goes straight to the dashboard. The presenter is typed
 * with a plain AlarmClient but creates an AmbientWelcomeClientImpl, and the use case casts client
 * to AmbientRegisterGeoDeviceClient when first built. Loading is shown while registration runs and
 * hidden again only if the coroutine ends with a throwable.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleUseCaseInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientWelcomeClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class AmbientWelcomePresenterImpl @JvmOverloads constructor(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val useCaseInjectorUtils: FamilyCircleUseCaseInjectorUtils = FamilyCircleUseCaseInjectorUtils(),
) : AlarmPresenterImpl<AmbientWelcomeView, AlarmClient>(
    application,
    msaManager,
    requestProcessor,
), AmbientWelcomePresenter {

    /**
     * Built on first continue; client must then be an AmbientRegisterGeoDeviceClient, or the cast
     * throws when the use case is first read.
     */
    private val registerGeoDeviceIfNeededUseCase: RegisterGeoDeviceIfNeededUseCase by lazy {
        useCaseInjectorUtils.provideRegisterGeoDeviceIfNeededUseCase(mAlarmApplication, client as AmbientRegisterGeoDeviceClient)
    }

    override fun createClient(): AmbientWelcomeClientImpl {
        return AmbientWelcomeClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    /**
     * invokeOnCompletion gets a non-null throwable when the job fails or is cancelled, so loading
     * is hidden only in those cases; on success the view has already moved on with loading still
     * shown.
     */
    override fun continueButtonClicked() {
        presenterScope.launch {
            view?.showLoading(true)
            registerGeoDeviceIfNeededUseCase.run()
            view?.continueToOnboarding()
        }.invokeOnCompletion { throwable ->
            if (throwable != null) {
                view?.showLoading(false)
            }
        }
    }

    /**
     * Needs no client or use case, so skipping never builds the lazy use case.
     */
    override fun skipButtonClicked() {
        view?.goToDashboard()
    }
}
