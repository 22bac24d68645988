/*
 * Packs a camera's device id and its RecordingDeviceTypeEnum value into a new Bundle under two
 * fixed keys, for the video modal clients to attach to queued requests.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum

fun createDeviceIdRecordingTypeBundle(
    deviceId: Int,
    recordingDeviceType: RecordingDeviceTypeEnum
) = Bundle().apply {
    putInt("KEY_CAMERA_DEVICE_ID", deviceId)
    putInt("KEY_CAMERA_RECORDING_DEVICE_TYPE_VALUE", recordingDeviceType.value)
}
