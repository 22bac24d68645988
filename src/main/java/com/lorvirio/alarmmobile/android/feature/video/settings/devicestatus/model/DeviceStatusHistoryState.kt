/*
 * History screen state: either loading, or content holding the formatted entries, which may be an
 * empty list.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

sealed class DeviceStatusHistoryState {
    object Loading : DeviceStatusHistoryState()
    data class Content(val items: List<DeviceStatusHistoryItemUiModel>) : DeviceStatusHistoryState()
}
