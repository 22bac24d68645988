/*
 * Supplies a MobileStreamLogUploadClient built from an AlarmApplication and an
 * AlarmClientListener, so another implementation can return a different client type.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.stats.client.MobileStreamLogUploadClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MobileStreamLogUploadManagerDependencyProvider {
    fun provideMobileStreamLogUploadClient(application: AlarmApplication, listener: AlarmClient.AlarmClientListener): MobileStreamLogUploadClient
}
