/*
 * The presenter contract for the appearance settings screen. The view sends the selected dark mode
 * value through handleDarkModeSettingChange and observes state for the options and the current
 * selection.
 */
package com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

import kotlinx.coroutines.flow.StateFlow

interface AppearanceSettingsPresenter : AlarmPresenter<AlarmView<AppearanceSettingsPresenter>, AlarmNoClient> {
    fun handleDarkModeSettingChange(preference: Int)
    val state: StateFlow<AppearanceSettingsState>
}
