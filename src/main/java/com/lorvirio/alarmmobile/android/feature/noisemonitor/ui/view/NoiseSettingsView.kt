/*
 * Sets out the noise settings list screen for its presenter: switch between items and an empty
 * state, replace the shown settings, open one device's noise settings or notification management,
 * and end a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoiseSettingsView : AlarmView<NoiseSettingsPresenter> {
    fun showItems()
    fun showNoItems()
    fun updateItems(items: List<NoiseSettingPresentable>)
    fun goToNoiseSettings(deviceId: Int)
    fun goToManageNotifications()
    fun stopRefreshing()
}
