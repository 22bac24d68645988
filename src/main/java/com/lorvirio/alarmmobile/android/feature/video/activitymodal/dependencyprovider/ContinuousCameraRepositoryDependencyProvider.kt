/*
 * Supplies a VideoModalCameraClientImpl and a RecordedVideoPermissionsManager, building each
 * afresh on every call. The client runs on a request processor from the base provider.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalCameraClientImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.RecordedVideoPermissionsManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class ContinuousCameraRepositoryDependencyProvider : BaseRepositoryDependencyProvider() {

    /**
     * Each call also asks the base provider for a new RequestProcessor, so clients built here
     * never share one.
     */
    fun provideCameraManagerClient(
        alarmApplication: AlarmApplication,
        clientListener: AlarmClient.AlarmClientListener
    ): VideoModalCameraClientImpl {
        return VideoModalCameraClientImpl(
            alarmApplication,
            provideRequestProcessor(),
            clientListener
        )
    }

    /**
     * The access manager comes from a private factory and is made new each time, so callers cannot
     * supply their own through this provider.
     */
    fun provideRecordedVideoPermissionsManager(): RecordedVideoPermissionsManager {
        return RecordedVideoPermissionsManager(provideMultiSystemAccessManager())
    }

    private fun provideMultiSystemAccessManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }
}
