/*
 * Builds the notification client for the post-installation step by passing the given application
 * and listener, plus a newly built RequestProcessor, to
 * PostInstallationStepNotificationClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Holds no fields, so one instance can serve any number of callers.
 */
class PostInstallationStepNotificationDependencyProviderImpl: PostInstallationStepNotificationDependencyProvider {
    /**
     * @param application The alarm application context
     * @param listener The delegate to communicate to after finished
     */
    override fun providePostInstallationStepNotificationClient(
        application: AlarmApplication,
        listener: AlarmClient.AlarmClientListener
    ): PostInstallationStepNotificationClient {
        // A new RequestProcessor is built on every call, so clients from separate calls never
        // share one.
        return PostInstallationStepNotificationClientImpl(application, RequestProcessor(), listener)
    }

}
