/*
 * Maps each device from the upstream flow to the presenter's cached signal strength for that
 * device, one result per item, in order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignalStrengthFlow(
 private val flow: Flow<VideoSettingsDevice>,
 private val impl: VideoSettingsDeviceOverviewPresenterImpl) : Flow<SignalStrengthUiModel> {
    override suspend fun collect(collector: FlowCollector<SignalStrengthUiModel>) {
        flow.collect {

            // An exception thrown by the lookup propagates out of collect and stops collecting the
            // upstream.
            collector.emit(impl.getCachedSignalStrength(it))

        }
    }
}
