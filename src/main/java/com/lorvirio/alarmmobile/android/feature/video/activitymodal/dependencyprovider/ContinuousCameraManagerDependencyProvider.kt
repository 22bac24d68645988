/*
 * Builds a new CameraRepository from an application, a repository listener and activity-history
 * extra properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.CameraRepository
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.ICameraRepositoryListener
import com.lorvirio.alarmmobile.api.AlarmApplication

class ContinuousCameraManagerDependencyProvider {

    /**
     * The application and listener go to CameraRepository in the reverse of this method's
     * parameter order, and extraProperties is passed by name; every call makes a new repository.
     */
    internal fun provideCameraManagerRepository(repositoryListener : ICameraRepositoryListener, alarmApplication : AlarmApplication, extraProperties: ActivityHistoryExtraProperties): CameraRepository {
        return CameraRepository(alarmApplication, repositoryListener, extraProperties = extraProperties)
    }
}
