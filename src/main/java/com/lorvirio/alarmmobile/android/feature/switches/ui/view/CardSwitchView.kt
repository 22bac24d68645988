/*
 * Contract a dashboard switches card view fulfils for its presenter: take whole lists or single
 * item updates by position, show command sending and confirmation, toggle the show-all control,
 * report a metric bundle, navigate, and signal removal; card errors come through the inherited
 * incremental handler.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardSwitchView :
    AlarmView<CardSwitchPresenter>,
    IncrementalDashboardCardErrorHandler {

    fun updateSwitchesList(switches: List<SwitchItemPresentable>)

    fun updateSwitch(position: Int, switchItem: SwitchItemPresentable)

    fun showSendingCommand()

    fun confirmCommand(status: String)

    fun reportSwitchesMetricEventEnded(bundle: Bundle)

    fun navigateToSwitchesScreen()

    fun notifyDashboardCardRemoved()

    fun hideShowAll()

    fun displayShowAll()
}
