/*
 * Defines the presenter contract for the panic message card. It pairs the card view with the panic
 * message client and adds dismiss and update entry points.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface PanicMessageCardPresenter : AlarmPresenter<PanicMessageCardView, PanicMessageClient> {
    fun onDismiss()
    fun updateCalled()
}
