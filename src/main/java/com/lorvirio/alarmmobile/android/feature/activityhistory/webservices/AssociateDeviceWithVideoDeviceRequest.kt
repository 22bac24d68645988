/*
 * Posts an AssociateDeviceWithVideoDevice action carrying a video device id along with the device
 * and user ids handled by the base request, and turns the JSON reply into
 * AssociateDeviceWithVideoDeviceResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class AssociateDeviceWithVideoDeviceRequest(
        deviceId: Int,
        userId: Int,
        videoDeviceId : Int
) : BaseDeviceIdTokenRequest<AssociateDeviceWithVideoDeviceResponse>(deviceId, userId) {

    override fun getAction(): String = "AssociateDeviceWithVideoDevice"

    init {
        // Sent as a post field named VideoDeviceId, with the id as decimal text.
        setPostData("VideoDeviceId", videoDeviceId.toString())
    }

    override fun doExtractResponse(response: Response): AssociateDeviceWithVideoDeviceResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the body
        while (true) {
            // readLine drops line terminators, so the body is joined into one string without its
            // line breaks.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json: String = builder.toString()
        if (debug) {
            // The raw reply is logged only in debug builds.
            BaseLogger.pi(json)
        }
        // Parsing uses the shared JSONParser Moshi instance and yields null for a JSON null body.
        val result = parser.moshi.adapter(AssociateDeviceWithVideoDeviceResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
