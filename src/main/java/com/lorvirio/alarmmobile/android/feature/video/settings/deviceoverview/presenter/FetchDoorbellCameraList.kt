/*
 * Requests the doorbell camera list from the presenter's client; returns null without a request
 * when client is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.fetchDoorbellCameraList(): GetDoorbellCameraListResponse? {
    return client?.getDoorbellList()
}
