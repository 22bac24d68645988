/*
 * Nothing happens until this flow is collected; each collection collects the upstream again and
 * forwards items one by one, in order, without buffering.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each [VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice.Device] into the [VideoSettingsDevice] it holds.
 */
class DeviceFlow(
 private val flow: Flow<VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice>) : Flow<VideoSettingsDevice> {
    override suspend fun collect(collector: FlowCollector<VideoSettingsDevice>) {
        flow.collect {

            // The cast throws ClassCastException for any other WrappedDevice subtype, which ends
            // the collection.
            collector.emit((it as VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice.Device).device)

        }
    }
}
