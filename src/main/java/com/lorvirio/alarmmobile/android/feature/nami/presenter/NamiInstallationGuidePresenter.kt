/*
 * Declares the presenter contract for the Nami installation guide view, tying
 * NamiInstallationGuideView to NamiSdkFlowClient and adding next and close button handlers.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiInstallationGuideView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NamiInstallationGuidePresenter :
    AlarmPresenter<NamiInstallationGuideView, NamiSdkFlowClient> {
    fun onNextButtonClicked()
    fun onCloseButtonClicked()
}
