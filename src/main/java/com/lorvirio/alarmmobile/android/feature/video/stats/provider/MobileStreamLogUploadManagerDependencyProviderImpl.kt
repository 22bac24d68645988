/*
 * Builds the concrete upload client. Each call to provideMobileStreamLogUploadClient creates a new
 * MobileStreamLogUploadClientImpl, and the return type is narrowed to that class.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.stats.client.MobileStreamLogUploadClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class MobileStreamLogUploadManagerDependencyProviderImpl : MobileStreamLogUploadManagerDependencyProvider {
    override fun provideMobileStreamLogUploadClient(
        application: AlarmApplication,
        listener: AlarmClient.AlarmClientListener
    ): MobileStreamLogUploadClientImpl {
        // Nothing is cached, so a caller that needs one shared client must keep the returned
        // instance itself.
        return MobileStreamLogUploadClientImpl(application, listener)
    }
}
