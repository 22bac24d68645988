/*
 * Declares what a water card view offers its presenter: pager or list display of valves, a
 * progress indicator, action sheets, a footer with a status count and glyph color, and an overlay
 * built from a device name, state and id. It also inherits calibration launching and incremental
 * dashboard error handling. It can report a metric bundle, speak a command for a device, and
 * signal that the card was removed.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardWaterV2View :
    AlarmView<CardWaterV2Presenter>,
    WaterMeterCalibrationLauncher,
    IncrementalDashboardCardErrorHandler {
    fun showPagerView(items: List<WaterMeterValvePresentable>?)

    fun showListView(items: List<WaterDeviceListAdapterItem>)

    fun showProgressIndicator(show: Boolean)

    fun shouldShowActionSheets(): Boolean

    fun showActionSheet(items: List<WaterMeterValveItem>)

    fun hideFooter()

    fun showFooter(items: List<WaterDeviceListAdapterItem>)

    fun showFooterWaterStatusCount(count: Int)

    fun setFooterWaterStatusGlyphColor(color: Int)

    fun hideFooterWaterStatusCount()

    fun reportWaterMetricEventEnded(bundle: Bundle?)

    fun showOverlay(deviceName: String, state: Int, deviceId: Int)

    fun hideOverlay()

    fun notifyDashboardCardRemoved()

    fun speakCommand(command: Int, deviceName: String)
}
