/*
 * Passes on one automation model per device, built by the presenter's
 * createDeviceOverviewAutomation extension, in upstream order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceOverviewAutomationFlowCollector<T>(
    private val collector: FlowCollector<DeviceOverviewAutomation>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {

    /**
     * with(presenter) brings the member extension into scope; the cast throws if the value is not
     * a VideoSettingsDevice.
     */
    override suspend fun emit(value: T) {
        collector.emit(with(presenter) { (value as VideoSettingsDevice).createDeviceOverviewAutomation() })
    }
}
