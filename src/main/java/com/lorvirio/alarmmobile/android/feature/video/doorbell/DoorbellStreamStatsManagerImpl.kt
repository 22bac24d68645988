/*
 * Records doorbell stream lifecycle events in a stream log and triggers the log upload. Events go
 * to a dummy log manager until onStreamStartLoad swaps in a real one. That swap happens only when
 * the stats permission is held and location does not disable stats. So onStreamStartLoad must run
 * first for later events to be recorded.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager
import com.lorvirio.alarmmobile.android.feature.video.stats.permission.RecordMobileStreamStatsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class DoorbellStreamStatsManagerImpl(
    private val msaManager: IMultiSystemAccessManager,
    private val cameraStreamingStateDependencyProvider: CameraStreamingStateDependencyProvider,
    private val statsDependencyProvider: StatsDependencyProvider
) : DoorbellStreamStatsManager {
    private val uploadManager: MobileStreamLogUploadManager = statsDependencyProvider.provideMobileStreamLogUploadManager()
    /**
     * This is a var because onStreamStartLoad may replace the placeholder. Until it does, start,
     * stop and error calls reach the dummy manager.
     */
    private var logManager: StreamLogManager = statsDependencyProvider.provideDummyStreamLogManager()

    override fun onStreamStartLoad() {
        if (msaManager.hasSufficientPermissions(RecordMobileStreamStatsPermissionChecker())
                && !statsDependencyProvider.shouldDisableForLocation) {
            // A new log manager is created on each permitted load, so a reload starts a fresh log
            // instead of extending the previous one.
            logManager = statsDependencyProvider.provideStreamLogManager(cameraStreamingStateDependencyProvider, false)
            logManager.updateStreamStartedLoading()
        }
    }

    override fun onStreamStart() {
        logManager.updateStreamStarted()
    }

    override fun onStreamStop() {
        logManager.updateStreamStopped()
    }

    override fun onStreamError() {
        logManager.updateStreamError()
    }

    override fun doMobileStreamLogUploadRequest() {
        uploadManager.doMobileStreamLogUploadRequest()
    }
}
