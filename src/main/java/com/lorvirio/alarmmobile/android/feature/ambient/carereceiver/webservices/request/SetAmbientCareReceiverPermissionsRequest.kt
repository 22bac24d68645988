/*
 * Records a care receiver's consent and permission choices through the
 * "SetAmbientCareReceiverPermissions" action, together with the phone's description, its time zone
 * name and its current offset. All POST fields are set in the init block from
 * SetAmbientCareReceiverPermissionsRequestParams. The JSON reply is decoded into
 * AmbientCareReceiverDataResponse, the same type that GetAmbientCareReceiverDataRequest returns.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class SetAmbientCareReceiverPermissionsRequest(
    params: SetAmbientCareReceiverPermissionsRequestParams
) : BaseTokenRequest<AmbientCareReceiverDataResponse>(params.customerId) {

    init {
        setIntPostData("CareReceiverId", params.careReceiverId)

        // The device name comes from BaseVersionUtils.getPhoneDescription when the request is
        // constructed, not when it is sent.
        val phoneDescription: String = BaseVersionUtils.getPhoneDescription()
        setPostData("AmbientDeviceName", phoneDescription)

        // The three Accept fields and the two Permission fields are posted separately; GPS and
        // steps each have both, while data sharing has only an Accept field.
        setPostData("AmbientDataShareAccept", params.dataShareAccept.toString())
        setPostData("AmbientGPSAccept", params.gpsAccept.toString())
        setPostData("AmbientStepsAccept", params.stepsAccept.toString())

        setPostData("AmbientGPSPermission", params.gpsPermission.toString())
        setPostData("AmbientStepsPermission", params.stepsPermission.toString())

        // The time zone text is posted unchanged, while the offset is sent as its toString text.
        setPostData("ZoneInfoTimeZone", params.timeZone)
        setPostData("CurrentOffSet", params.currentOffSet.toString())
    }

    override fun getAction(): String {
        return "SetAmbientCareReceiverPermissions"
    }

    /**
     * Lines are joined without separators.
     */
    override fun doExtractResponse(response: Response): AmbientCareReceiverDataResponse? {
        // The body is read as UTF-8 until the end of the stream before any decoding starts.
        val inputStream : InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader : Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        val parsedResponse = JSONParser.moshi.adapter(AmbientCareReceiverDataResponse::class.java).fromJson(json)
        response.close()
        return parsedResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
