package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for [AmbientProtectingPrivacyPresenterImpl]
 */
interface AmbientProtectingPrivacyPresenter : AlarmPresenter<AmbientProtectingPrivacyView, AlarmNoClient?> {
    /**
     * Called when the ACCEPT button has been clicked
     */
    fun onAcceptButtonClicked()

    /**
     * Called when the DENY button has been clicked
     */
    fun onDenyButtonClicked()
}
