/*
 * Turns a device stream into automation models by collecting the upstream flow through
 * DeviceOverviewAutomationFlowCollector, which builds each model with a presenter extension
 * function.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceOverviewAutomationFlow(
    private val flow: Flow<VideoSettingsDevice>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : Flow<DeviceOverviewAutomation> {

    /**
     * Suspends until the upstream flow completes, and cancellation or an error there ends this
     * collection too.
     */
    override suspend fun collect(collector: FlowCollector<DeviceOverviewAutomation>) {
        flow.collect(DeviceOverviewAutomationFlowCollector(collector, presenter))
    }
}
