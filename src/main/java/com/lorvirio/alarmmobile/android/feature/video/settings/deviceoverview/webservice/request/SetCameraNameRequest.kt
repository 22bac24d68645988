/*
 * Sends the JSON SetSettingsCameraName call that renames one camera and parses the reply as a
 * SetCameraNameResponse. It extends BaseTokenRequest, which takes only the token id, so the device
 * id and new name are added here as post fields. Reply handling matches the network-info request:
 * read the body line by line, log it in debug builds, parse it with the shared Moshi adapter, then
 * close the response.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

internal class SetCameraNameRequest(
    tokenId: Int,
    cameraId: Int,
    cameraName: String
) : BaseTokenRequest<SetCameraNameResponse>(tokenId) {

    init {
        // Runs after the BaseTokenRequest constructor, so the fields go onto an already set-up
        // request. The id is sent as its decimal string, so 42 becomes "42", and the name is
        // passed on without trimming or a length check.
        setPostData("DeviceId",cameraId.toString())
        setPostData("CameraName",cameraName)
    }

    override fun getAction(): String = "SetSettingsCameraName"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): SetCameraNameResponse? {
        val stream = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(SetCameraNameResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
