package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for [AmbientWelcomeBackPresenterImpl]
 *
 */
interface AmbientWelcomeBackPresenter : AlarmPresenter<AmbientWelcomeBackView, AmbientOnboardingClient?> {

    /**
     * Called when the continue button is clicked
     */
    fun continueButtonClicked()

    /**
     * Called when the use this device button is clicked
     */
    fun useThisDeviceClicked()

    /**
     * Called when the user chooses to continue using this device
     */
    fun continueUseDeviceClicked()

    /**
     * Called when the onboarding call is complete
     */
    fun onBoardingComplete(state: UserEngagementStateEnum?, stayOnScreen: Boolean)
}
