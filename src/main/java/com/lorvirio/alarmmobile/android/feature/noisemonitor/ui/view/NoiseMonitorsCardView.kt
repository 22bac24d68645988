/*
 * Sets out the dashboard card listing noise monitors, driven by its presenter and also taking the
 * incremental card error handling from its parent. The card replaces its items, opens the noise
 * monitors screen for a sensor, reports its removal and ends a metric event with optional data.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoiseMonitorsCardView : AlarmView<CardNoiseMonitorsPresenter>, IncrementalDashboardCardErrorHandler {
    fun updateList(items: List<NoiseMonitorItemPresentable>)
    fun navigateToNoiseMonitorsScreen(noiseSensorId: Int)
    fun notifyDashboardCardRemoved()
    fun reportMetricEventEndedOnView(metricData: Bundle?)
}
