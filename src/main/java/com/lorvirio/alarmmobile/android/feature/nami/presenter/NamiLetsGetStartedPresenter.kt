/*
 * Declares the presenter contract for the lets-get-started view, pairing NamiLetsGetStartedView
 * with NamiSdkFlowClient and adding next and close button handlers.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NamiLetsGetStartedPresenter : AlarmPresenter<NamiLetsGetStartedView, NamiSdkFlowClient> {
    fun onNextButtonClicked()
    fun onCloseButtonClicked()
}
