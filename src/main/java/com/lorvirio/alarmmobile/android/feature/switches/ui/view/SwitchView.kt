/*
 * Contract for the full switches screen view driven by its presenter: it takes sectioned switch
 * data, ends a refresh, swaps between item and empty states, and shows command sending then
 * confirmation with a status text.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SwitchView : AlarmView<SwitchPresenter> {

    fun updateSwitchesList(switches: SectionedSwitchesPresentable)

    fun stopRefreshing()

    fun showItems()

    fun showNoItems()

    fun showSendingCommand()

    fun confirmCommand(status: String)
}
