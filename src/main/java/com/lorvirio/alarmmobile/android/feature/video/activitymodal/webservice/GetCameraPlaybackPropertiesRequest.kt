/*
 * Builds a token-authenticated request for the playback properties of one recording device. The
 * init block stores the device id and recording device type as post fields. doExtractResponse
 * parses the JSON body into GetCameraPlaybackPropertiesResponse and passes on the debug flag from
 * the build config helper.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import okhttp3.Response

class GetCameraPlaybackPropertiesRequest(
        requestId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
) : BaseTokenRequest<GetCameraPlaybackPropertiesResponse>(requestId) {

    override fun getAction(): String {
        return "GetCameraPlaybackProperties"
    }

    init {
        setIntPostData("DeviceId", deviceId)
        // The enum's value is sent as text through toString, while the device id goes through the
        // int-specific setter.
        setPostData("RecordingDeviceType", recordingDeviceType.value.toString())
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetCameraPlaybackPropertiesResponse {
        return JSONParser.parseJSONResponse(response.body?.byteStream(), GetCameraPlaybackPropertiesResponse::class.java, getBuildConfigHelper().isDebug, response)
    }

    override fun useJson(): Boolean {
        return true
    }
}
