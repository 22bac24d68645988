/*
 * Narrows a flow of wrapped devices to the Device variant, collecting the upstream only when this
 * flow is itself collected.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceOnlyFlow(private val upstream: Flow<WrappedDevice>) : Flow<WrappedDevice.Device> {
    override suspend fun collect(collector: FlowCollector<WrappedDevice.Device>) {
        upstream.collect {
            // Other variants are dropped silently, so collectors never see them.
            if (it is WrappedDevice.Device) {
                collector.emit(it)
            }
        }
    }
}
