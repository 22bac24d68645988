/*
 * Defines the severe-weather card presenter, pairing a CardSWAView with an SWAClient and handling
 * the card's status click, dialog results and refresh decision.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.CardSWAView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardSWAPresenter : AlarmPresenter<CardSWAView, SWAClient> {

    fun onClickSilenceStatusContainer()

    fun onDialogFinished(requestCode: Int, resultCode: Int)

    fun shouldRefreshCard(): Boolean
}
