/*
 * Yields settings models in the same way as the automation flow: each device from the upstream
 * flow passes through DeviceOverviewSettingsFlowCollector and the presenter's
 * createDeviceOverviewSettings.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceOverviewSettingsFlow(
    private val flow: Flow<VideoSettingsDevice>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : Flow<DeviceOverviewSettings> {

    /**
     * Every call collects the upstream again, so two collectors cause two upstream subscriptions.
     */
    override suspend fun collect(collector: FlowCollector<DeviceOverviewSettings>) {
        flow.collect(DeviceOverviewSettingsFlowCollector(collector, presenter))
    }
}
