/*
 * Builds a VideoModalStreamClientImpl on top of the request-processor factory inherited from the
 * base provider.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalStreamClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class StreamPropertiesRepositoryDependencyProvider : BaseRepositoryDependencyProvider() {

    /**
     * Each call returns a new client with its own new RequestProcessor, bound to the given
     * application and listener.
     */
    fun provideStreamManagerClient(
        alarmApplication: AlarmApplication,
        clientListener: AlarmClient.AlarmClientListener
    ): VideoModalStreamClientImpl {
        return VideoModalStreamClientImpl(
            alarmApplication,
            provideRequestProcessor(),
            clientListener
        )
    }
}
