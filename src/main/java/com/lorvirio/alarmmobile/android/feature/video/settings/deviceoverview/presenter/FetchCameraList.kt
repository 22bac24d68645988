/*
 * Requests the camera list from the presenter's client; returns null, with no call, when client is
 * null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.fetchCameraList(): GetCameraListResponse? {
    return client?.getCameraList()
}
