/*
 * Creates a new StreamPropertiesRepository from an application, a repository listener and
 * activity-history extra properties on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.IStreamPropertyRepositoryListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.StreamPropertiesRepository
import com.lorvirio.alarmmobile.api.AlarmApplication

class StreamPropertiesDependencyProvider {

    /**
     * Internal visibility limits this factory to its own module. All three arguments go into the
     * constructor by name, so their order here does not have to match it.
     */
    internal fun provideStreamPropertiesRepository(
        alarmApplication: AlarmApplication,
        repositoryListener: IStreamPropertyRepositoryListener,
        extraProperties: ActivityHistoryExtraProperties
    ): StreamPropertiesRepository {
        return StreamPropertiesRepository(
            alarmApplication = alarmApplication,
            repositoryListener = repositoryListener,
            extraProperties = extraProperties
        )
    }
}
