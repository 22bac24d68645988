package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for [AmbientSetupCompletePresenterImpl]
 */
interface AmbientSetupCompletePresenter : AlarmPresenter<AmbientSetupCompleteView, AmbientOnboardingClient?> {

    /**
     * Called when the presenter is created
     *
     * @param model [AmbientOnboardingFlowModel]
     */
    fun onCreate(model: AmbientOnboardingFlowModel)

    /**
     * Called when the continue button is clicked
     */
    fun continueButtonClicked()
}
