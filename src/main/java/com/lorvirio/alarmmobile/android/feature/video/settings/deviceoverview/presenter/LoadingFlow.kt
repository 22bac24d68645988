/*
 * Derives a loading flag from the presenter's wrapped device stream by collecting it through
 * LoadingFlowCollector.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFlow(
    private val flow: Flow<VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice>
) : Flow<Boolean> {

    /**
     * Emits one Boolean per wrapped value, and repeated equal flags are not dropped.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(LoadingFlowCollector(collector))
    }
}
