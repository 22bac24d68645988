/*
 * Declares the server requests behind doorbell streaming: doorbell and intercom camera lists, live
 * stream start and end, and intercom call start, accept and end. Only the doorbell camera list
 * request returns something: the extras Bundle queued with it.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DoorbellStreamManagerClient : AlarmClient {

    // Doorbell Related
    fun sendGetDoorbellCameraListRequest(timeStamp: Long, pageIndex: Int, pageSize: Int): Bundle
    /**
     * streamKey defaults to null, so callers may omit it.
     */
    fun sendGetLiveVideoStreamRequest(timestamp: Bundle, cameraId: Int, deviceType: LiveVideoDeviceEnum, streamKey: String? = null)
    fun sendEndLiveStreamRequest(cameraId: Int, deviceType: LiveVideoDeviceEnum)
    fun sendGetIntercomCameraListRequest(pageIndex: Int, pageSize: Int)

    // Intercom Related
    fun sendIntercomAcceptCallRequest(callId: Long, mobileDeviceUid: String)
    fun sendIntercomEndCallRequest(callId: Long)
    fun sendStartIntercomCallRequest(callerId: Int)
}
