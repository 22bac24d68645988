/*
 * Callback the info sheet presenter calls when its learn-more button is tapped.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

interface DeviceStatusHistoryInfoActionSheetListener {
    fun onLearnMoreClicked()
}
