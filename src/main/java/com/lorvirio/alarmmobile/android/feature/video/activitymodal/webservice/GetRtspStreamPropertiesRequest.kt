/*
 * Builds a token-authenticated JSON request for a device's RTSP stream properties, posting the
 * device id and recording device type. It then parses the reply body with JSONParser's Moshi
 * instance into GetRtspStreamPropertiesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

class GetRtspStreamPropertiesRequest(
    customerId: Int,
    deviceId: Int,
    recordingDeviceType: RecordingDeviceTypeEnum
) : BaseTokenRequest<GetRtspStreamPropertiesResponse>(customerId) {

    override fun getAction(): String = "GetRtspStreamProperties"

    override fun useJson(): Boolean = true

    /**
     * Runs after the BaseTokenRequest constructor, so the customer id is already handed to the
     * base before these fields are added.
     */
    init {
        setIntPostData("DeviceId", deviceId)
        // The enum's value is sent in string form, not as the enum name.
        setPostData("RecordingDeviceType", recordingDeviceType.value.toString())
    }

    override fun doExtractResponse(response: Response): GetRtspStreamPropertiesResponse? {
        val stream = response.body?.byteStream()
        val parser = JSONParser
        // The body may be absent, so stream can be null when passed to readData; the debug flag
        // comes from the build config helper.
        val jsonData = parser.readData(stream, getBuildConfigHelper().isDebug())
        val rtspResponse = parser.moshi
            .adapter(GetRtspStreamPropertiesResponse::class.java)
            .fromJson(jsonData)
        response.close()
        return rtspResponse
    }
}
