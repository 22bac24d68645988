/*
 * Wires the video stats objects together from one upload manager and one listener given at
 * construction. The upload manager and listener getters return those same instances on every call.
 * Each stream log manager request, by contrast, builds a new object: either a StreamLogManagerImpl
 * bound to the shared listener or a DummyStreamLogManagerImpl.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.DummyStreamLogManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class StatsDependencyProviderImpl(
    private val uploadManager: MobileStreamLogUploadManager,
    private val managerListener: StreamLogManagerListener
) : StatsDependencyProvider {
    override fun provideMobileStreamLogUploadManager(): MobileStreamLogUploadManager = uploadManager

    override fun provideStreamLogManagerListener(): StreamLogManagerListener = managerListener

    override fun provideStreamLogManager(
        cameraStreamingStateDependencyProvider: CameraStreamingStateDependencyProvider,
        enabled: Boolean
    ): StreamLogManagerImpl {
        return StreamLogManagerImpl(
            cameraStreamingStateDependencyProvider,
            managerListener,
            StreamData(),
            enabled
        )
    }

    override fun provideDummyStreamLogManager(): DummyStreamLogManagerImpl {
        return DummyStreamLogManagerImpl()
    }

    /**
     * This value is not stored but read again on each access, so it always reflects what
     * ADCAnalyticsUtilsActions currently returns.
     */
    override val shouldDisableForLocation: Boolean
        get() = ADCAnalyticsUtilsActions.getShouldDisableForLocation()
}
