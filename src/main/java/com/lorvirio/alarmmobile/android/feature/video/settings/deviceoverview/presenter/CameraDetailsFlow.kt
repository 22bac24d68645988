/*
 * Turns each device from the wrapped flow into device-overview camera details, one result per
 * upstream item and in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraDetailsFlow(
 private val flow: Flow<VideoSettingsDevice>,
 private val impl: VideoSettingsDeviceOverviewPresenterImpl) : Flow<DeviceOverviewDeviceDetails> {
    override suspend fun collect(collector: FlowCollector<DeviceOverviewDeviceDetails>) {
        flow.collect {

            // with(impl) puts the presenter in scope so its member extension can be called on the
            // device.
            collector.emit(with(impl) { it.createDeviceOverviewCameraDetails() })

        }
    }
}
