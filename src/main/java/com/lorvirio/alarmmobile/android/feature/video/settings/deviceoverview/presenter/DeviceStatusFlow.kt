/*
 * Re-emits a cached device status from the presenter each time the upstream emits a device, so the
 * upstream acts only as a trigger.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceStatusFlow(
 private val flow: Flow<VideoSettingsDevice>,
 private val impl: VideoSettingsDeviceOverviewPresenterImpl) : Flow<DeviceStatusUiModel> {
    override suspend fun collect(collector: FlowCollector<DeviceStatusUiModel>) {
        flow.collect {

            // The emitted device is ignored; the lookup always uses the presenter's input.
            collector.emit(impl.getCachedDeviceStatus(impl.input))

        }
    }
}
