/*
 * Presenter contract for the monitors card: the view reports expand and collapse clicks, asks
 * whether cached data changed, and reports an empty cache so that a fetch starts.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardSBTemperatureMonitorsPresenter :
    AlarmPresenter<CardSBTemperatureMonitorsView, SBTMClient> {
    fun expandClicked()
    fun collapsedClicked()
    fun shouldRefreshCard(): Boolean
    fun onCacheEmpty(args: Bundle)
}
