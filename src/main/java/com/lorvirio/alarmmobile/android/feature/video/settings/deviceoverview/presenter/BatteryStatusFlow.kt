/*
 * Maps a stream of devices to battery status models: collecting it collects the upstream device
 * flow through BatteryStatusFlowCollector, which asks the presenter for each device's status.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BatteryStatusFlow(
    private val flow: Flow<VideoSettingsDevice>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : Flow<BatteryStatusUiModel> {

    /**
     * Nothing runs until collect is called, and each call subscribes to the upstream flow again.
     */
    override suspend fun collect(collector: FlowCollector<BatteryStatusUiModel>) {
        flow.collect(BatteryStatusFlowCollector(collector, presenter))
    }
}
