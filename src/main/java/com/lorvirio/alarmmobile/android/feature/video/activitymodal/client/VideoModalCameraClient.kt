/*
 * Contract for queuing a system's camera list, with a custom-branding flag, and
 * continuous-recording events for one device and recording type.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.client

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface VideoModalCameraClient : AlarmClient{
    fun doGetCamerasRequest(systemId : Int, customBrandingSupported: Boolean)

    fun doGetContinuousRecordingEvents(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    )
}
