/*
 * Declares the presenter contract for the how-to-use flow: an AlarmPresenter bound to HowToUseView
 * and AlarmNoClient, plus a toolbar cancel handler.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view.HowToUseView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface HowToUsePresenter: AlarmPresenter<HowToUseView, AlarmNoClient> {
    fun onToolbarCancelClicked()
}
