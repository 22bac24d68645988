/*
 * Requests the video settings device list from the presenter's client, returning null and skipping
 * the request when client is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.fetchSettingsDeviceList(): GetVideoSettingsCameraListResponse? {
    return client?.getSettingsDeviceList()
}
