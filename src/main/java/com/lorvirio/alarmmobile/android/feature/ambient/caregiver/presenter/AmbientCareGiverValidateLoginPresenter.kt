package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for entering a care receiver username and checking it with the server before
 * continuing.
 */
interface AmbientCareGiverValidateLoginPresenter : AlarmPresenter<AmbientCareGiverValidateLoginView, ValidateAmbientCareReceiverLoginClient> {
    /**
     * Callback for when the next button is clicked
     *
     * @param username username entered as String
     */
    fun onNextButtonClicked(username: String)
}
