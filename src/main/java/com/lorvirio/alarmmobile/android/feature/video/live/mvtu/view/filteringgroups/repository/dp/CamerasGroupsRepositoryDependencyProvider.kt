/*
 * Builds a CameraGroupsClientImpl from the application, a new RequestProcessor and the caller's
 * listener, so callers do not assemble those pieces themselves.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.dp

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.client.CameraGroupsClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class CamerasGroupsRepositoryDependencyProvider {
    fun provideClient(alarmApplication: AlarmApplication, listener: AlarmClient.AlarmClientListener): CameraGroupsClientImpl  {
        // Each call creates a new RequestProcessor and a new client, and nothing is cached, so
        // callers who need one shared client must keep the returned instance.
        return CameraGroupsClientImpl(alarmApplication, RequestProcessor(), listener)
    }
}
