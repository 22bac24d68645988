/*
 * View contract for the standalone panic card; the presenter passes the panic items to display and
 * asks it to start a countdown for one item.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view

import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenter
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface StandalonePanicCardView : AlarmView<StandalonePanicCardPresenter> {
    fun showPanicItems(panicItems: ArrayList<PanicItem>)
    fun startCountdownFragment(panicItem: PanicItem)
}
