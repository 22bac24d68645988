package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSubscriptionView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The presenter for interacting with the Noonlight subscription screen
 */
interface NoonlightSubscriptionPresenter : AlarmPresenter<NoonlightSubscriptionView, NoonlightClient> {

    /**
     * handles row click on current subscription
     *
     * @param noonlightProfileModel the model for the current Noonlight Profile
     */
    fun onItemDisableClicked(noonlightProfileModel: NoonlightProfileModel)

    /**
     * Handles the result of the confirmation dialog.
     */
    fun handleConfirmationDialogResult(requestCode: Int, resultCode: Int)
}
