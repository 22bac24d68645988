/*
 * Contract for queuing the three stream-property lookups of one camera, RTSP, OpenEye V2 and
 * playback, each keyed by system id, device id and recording type.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.client

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface VideoModalStreamClient : AlarmClient {

    fun doGetCameraRstpPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    )

    fun doGetOpenEyeStreamPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    )

    fun doGetCameraPlaybackPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    )
}
