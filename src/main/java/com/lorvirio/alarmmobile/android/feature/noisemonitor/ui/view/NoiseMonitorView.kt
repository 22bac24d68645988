/*
 * Sets out what the noise monitor list screen does for its presenter: switch between the list and
 * an empty state, replace the shown items, open settings or a device's activity graph, and end a
 * refresh.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoiseMonitorView : AlarmView<NoisePresenter> {
    fun showItems()
    fun showNoItems()
    fun updateItems(items: List<NoiseMonitorItemPresentable>)
    fun goToSettingsScreen()
    fun goToActivityGraphScreen(deviceId: Int)
    fun stopRefreshing()
}
