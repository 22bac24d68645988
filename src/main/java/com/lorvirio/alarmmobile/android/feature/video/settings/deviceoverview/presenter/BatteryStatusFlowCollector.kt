/*
 * Receives each upstream device, converts it with the presenter's getBatteryStatus and passes the
 * result downstream, so each device in yields one battery status out, in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.FlowCollector

internal class BatteryStatusFlowCollector<T>(
    private val collector: FlowCollector<BatteryStatusUiModel>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {

    /**
     * The cast expects a VideoSettingsDevice; any other value throws ClassCastException before
     * anything is emitted.
     */
    override suspend fun emit(value: T) {
        collector.emit(presenter.getBatteryStatus(value as VideoSettingsDevice))
    }
}
