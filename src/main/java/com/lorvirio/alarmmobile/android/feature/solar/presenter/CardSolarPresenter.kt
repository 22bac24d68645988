/*
 * Contract for the solar card presenter, bound to a CardSolarView and a SolarClient, adding a
 * setup-button handler and a refresh check.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.solar.ui.CardSolarView
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardSolarPresenter : AlarmPresenter<CardSolarView, SolarClient> {
    fun onSetupButtonClicked()

    fun shouldRefreshCard(): Boolean
}
