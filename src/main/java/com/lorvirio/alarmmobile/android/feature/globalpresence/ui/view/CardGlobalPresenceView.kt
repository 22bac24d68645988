/*
 * Contract a presenter uses to drive the global presence card: switch it among home, away, sleep,
 * unknown and loading, open the presence web view, and toggle metric reporting.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view

import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardGlobalPresenceView : AlarmView<CardGlobalPresencePresenter> {
    
    fun startGlobalPresenceWebviewFragment()
    fun startMetricReporting()
    fun stopMetricReporting()
    
    fun setCardToHome()
    fun setCardToAway()
    fun setCardToSleep()
    fun setCardToUnknown()
    fun setCardToLoading()
}
