/*
 * Models the device list as one of three states: the stateless singletons Empty and Loading, and
 * Content, which carries a list of device UI models.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel

sealed class VideoSettingsDevices {
    object Empty : VideoSettingsDevices()
    object Loading : VideoSettingsDevices()
    data class Content(
        val deviceUiModels: List<VideoSettingsDeviceUiModel>
    ) : VideoSettingsDevices()
}
