/*
 * Drives a welcome-back screen where the user chooses between using this device and continuing
 * with the current one, keeping that choice in useThisDevice and re-highlighting it on each start.
 * Continue then either runs the register-geo-device use case in presenterScope and moves to the
 * next page, or stores false in shouldShowWelcomeScreen and closes. onBoardingComplete runs the
 * complete-setup use case, sends a migration settings request unless the state is MIGRATED, and
 * closes unless told to stay.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.CompleteSetupUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class AmbientWelcomeBackPresenterImpl @JvmOverloads constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(application),
) : AlarmPresenterImpl<AmbientWelcomeBackView, AmbientOnboardingClient>(
    application,
    msaManager,
    requestProcessor,
), AmbientWelcomeBackPresenter {

    /**
     * Starts as true, so a new presenter shows "use this device" selected until the user picks
     * otherwise; the choice is held only in memory.
     */
    private var useThisDevice: Boolean = true
    /**
     * Built eagerly in the constructor from application.context, unlike the two use cases below.
     */
    private val ambientPreferencesAdapter: AmbientPreferencesAdapter =
        injectorUtils.provideAmbientPreferencesAdapter(application.context)

    /**
     * Lazy, so the use case is built and reads client only when continueButtonClicked first takes
     * the use-this-device path.
     */
    private val registerGeoDeviceIfNeededUseCase: RegisterGeoDeviceIfNeededUseCase by lazy {
        injectorUtils.provideRegisterGeoDeviceIfNeededUseCase(mAlarmApplication, client)
    }

    /**
     * Lazy as well; it is first built, and reads client, when onBoardingComplete runs.
     */
    private val completeSetupUseCase: CompleteSetupUseCase by lazy {
        injectorUtils.provideCompleteSetupUseCase(mAlarmApplication, client)
    }

    /**
     * Re-applies the highlight on every start, so a view that is recreated or returned to shows
     * the current choice.
     */
    override fun onStart() {
        super.onStart()
        if (useThisDevice) {
            view?.highlightUseThisDevice()
        } else {
            view?.highlightContinueUsingDevice()
        }
    }

    override fun createClient(): AmbientOnboardingClientImpl = AmbientOnboardingClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun continueUseDeviceClicked() {
        useThisDevice = false
        view?.highlightContinueUsingDevice()
    }

    override fun useThisDeviceClicked() {
        useThisDevice = true
        view?.highlightUseThisDevice()
    }

    /**
     * On the use-this-device path, loading is shown and navigateToNextPage is called only after
     * run returns inside the coroutine.
     */
    override fun continueButtonClicked() {
        if (useThisDevice) {
            presenterScope.launch {
                view?.showLoading(true)
                registerGeoDeviceIfNeededUseCase.run()
                view?.navigateToNextPage()
            }
        } else {
            // The flag is written before exitActivity so it is stored even though the screen
            // closes right after.
            ambientPreferencesAdapter.shouldShowWelcomeScreen = false
            view?.exitActivity()
        }
    }

    /**
     * Setup is completed before the migration check; a null engagementState is not MIGRATED, so
     * the request is sent, and client?. skips it when there is no client.
     */
    override fun onBoardingComplete(engagementState: UserEngagementStateEnum?, stayOnScreen: Boolean) {
        completeSetupUseCase.run()
        if (engagementState != UserEngagementStateEnum.MIGRATED) {
            client?.sendMigrationSettingsRequest(mAlarmApplication.selectedCustomerId)
        }
        if (!stayOnScreen) {
            view?.exitActivity()
        }
    }
}
