/*
 * Declares the settings card presenter, which has no client and offers a refresh check and the
 * settings button tap.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientSettingsCardPresenter: AlarmPresenter<AmbientSettingsCardView, AlarmNoClient> {
    fun shouldRefreshCard(): Boolean

    fun onSettingsButtonClicked()
}
