/*
 * Builds a token-based request that asks for the continuous recording events of one device, with
 * the device id and recording device type set as post data when the request is created. The JSON
 * response body is parsed into GetContinuousRecordingEventsResponse, and the HTTP response is
 * closed afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

class GetContinuousRecordingEventsRequest(
    customerId: Int,
    deviceId: Int,
    recordingDeviceType: RecordingDeviceTypeEnum
) : BaseTokenRequest<GetContinuousRecordingEventsResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        // The enum's numeric value is sent as its string form.
        setPostData("RecordingDeviceType", recordingDeviceType.value.toString())
    }

    override fun getAction() = "GetContinuousRecordingEventsV2"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(httpResponse: Response): GetContinuousRecordingEventsResponse {
        return JSONParser.readResponse(
            httpResponse.body?.byteStream(),
            getBuildConfigHelper().isDebug(),
            GetContinuousRecordingEventsResponse::class.java
        ).also {
            // This runs only after readResponse returns, so a parse that throws skips this close.
            httpResponse.close()
        }
    }
}
