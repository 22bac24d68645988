/*
 * Declares the card presenter's contract on top of AlarmPresenter, adding callbacks for when the
 * action sheet closes and when a card is clicked.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.presenter

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.view.CardFogShieldView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardFogShieldPresenter : AlarmPresenter<CardFogShieldView, FogShieldClient> {
    fun actionSheetClosed()
    fun cardClicked(position: Int, hasPermissions: Boolean, tag: String?)
}
