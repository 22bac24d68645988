/*
 * Emits true for each upstream value that is WrappedDevice.Loading and false for any other
 * WrappedDevice subtype.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {

    /**
     * For example, Loading followed by any non-Loading value gives true, then false; the cast
     * throws for a value that is not a WrappedDevice.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice) is VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice.Loading
        )
    }
}
