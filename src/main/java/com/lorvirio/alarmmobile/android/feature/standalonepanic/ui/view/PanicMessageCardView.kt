/*
 * View contract for a panic message card; its presenter sets the message text or removes the card.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view

import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface PanicMessageCardView : AlarmView<PanicMessageCardPresenter> {
    fun setMessageText(text: String)
    fun removeCard()
}
