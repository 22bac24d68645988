package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter that controls everything within the live video autoplay settings screen. Designed to receive callbacks from the UI for
 * option selection and to save the final settings.
 */
interface AutoplayVideoSettingsPresenter : AlarmPresenter<AutoplayVideoSettingsView, AlarmNoClient> {
    /**
     * Called when an option has been selected
     */
    fun onItemSelected(item: AutoplayVideoSettingsItem)

    /**
     * Called to save the currently selected option
     */
    fun save()
}
