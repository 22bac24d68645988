/*
 * Builds a settings model for each incoming device through the presenter and emits it downstream,
 * one output per input.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceOverviewSettingsFlowCollector<T>(
    private val collector: FlowCollector<DeviceOverviewSettings>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {

    /**
     * The presenter's extension runs inside emit, so a slow build delays the whole collection and
     * a throwing build ends it.
     */
    override suspend fun emit(value: T) {
        collector.emit(with(presenter) { (value as VideoSettingsDevice).createDeviceOverviewSettings() })
    }
}
