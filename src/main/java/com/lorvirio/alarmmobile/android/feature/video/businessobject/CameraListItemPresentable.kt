/*
 * Wraps a camera list item together with a charge-state icon and its color, and reads each camera
 * field through from the wrapped item on every access.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * Because this is a data class, equality covers the wrapped item and both icon resource ids, so a
 * change to an icon alone makes two instances unequal.
 */
data class CameraListItemPresentable(private val cameraListItem: CameraListItem, @DrawableRes val stateOfChargeIcon: Int, @ColorRes val stateOfChargeIconColor: Int) {
    val macAddress
        get() = cameraListItem.macAddress

    val hasLiveVideoFrameThumbnailUrl
        get() = cameraListItem.hasLiveVideoFrameThumbnailUrl

    val liveVideoFrameThumbnailUrl
        get() = cameraListItem.liveVideoFrameThumbnailUrl

    val deviceId
        get() = cameraListItem.deviceId

    val cameraDescription
        get() = cameraListItem.cameraDescription

    val hasRecordingDevice
        get() = cameraListItem.hasRecordingDevice
}
