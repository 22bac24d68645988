/*
 * Builds the installation-info client for the repository from the application, the inherited
 * request processor and a listener supplied by the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.BaseRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.BaseInstallationInfoClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class BaseInstallationInfoRepositoryDependencyProvider :
    BaseRepositoryDependencyProvider() {

    /**
     * Should be used to provide a new [BaseInstallationInfoClientImpl].
     */
    fun provideBaseInstallationInfoClient(alarmApplication: AlarmApplication, clientListener: AlarmClient.AlarmClientListener): BaseInstallationInfoClientImpl {
        // Each call constructs a new client, so callers that need one shared instance must keep
        // the result themselves.
        return BaseInstallationInfoClientImpl(alarmApplication, provideRequestProcessor(), clientListener)
    }
}
