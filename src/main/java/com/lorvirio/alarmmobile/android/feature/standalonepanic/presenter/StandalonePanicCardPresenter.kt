/*
 * Defines the presenter contract for the standalone panic card, which has no backing client. It
 * adds hooks for a finished press animation and for deciding whether the card needs a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface StandalonePanicCardPresenter : AlarmPresenter<StandalonePanicCardView, AlarmNoClient> {
    fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem)
    fun shouldRefreshCard(): Boolean
}
