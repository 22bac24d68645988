package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Supplies the notification client to PostInstallationStepNotificationManagerImpl, which passes
 * itself as the listener so responses return to it.
 */
interface PostInstallationStepNotificationDependencyProvider {
    /**
     * @param alarmApplication The alarm application context
     * @param listener The delegate to communicate to after finished
     */
    fun providePostInstallationStepNotificationClient(alarmApplication: AlarmApplication, listener: AlarmClient.AlarmClientListener): PostInstallationStepNotificationClient
}
