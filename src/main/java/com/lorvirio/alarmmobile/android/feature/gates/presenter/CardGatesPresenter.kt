package com.lorvirio.alarmmobile.android.feature.gates.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.ui.CardGateClickListener
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter to be used for displaying all gates details
 */
interface CardGatesPresenter : AlarmPresenter<CardGatesView, GatesClient>, CardGateClickListener{
    /**
     * Handles a click on the gate card with the given id
     */
    fun cardClicked(gateId: Int, isPopupEnabled: Boolean, listenerTag: String?)

    /**
     * Request to update the visible list of gates
     *
     * @param showProgress
     * @param bundle
     */
    fun doGatesCardListRequest(customerId: Int, showProgress: Boolean, isPolling: Boolean, bundle: Bundle)
}
