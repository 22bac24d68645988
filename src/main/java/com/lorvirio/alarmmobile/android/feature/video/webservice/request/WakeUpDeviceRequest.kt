/*
 * Sends the WakeUpDevice call for an account and a list of device ids, and decodes the JSON reply
 * into a WakeUpDeviceResponse. The init block flattens the ids into the DeviceIds post field.
 * doExtractResponse reads the body as UTF-8 text, logs it in debug builds, closes the streams and
 * decodes the text with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WakeUpDeviceResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class WakeUpDeviceRequest(accountId: Int, deviceIds: List<Int>) : BaseTokenRequest<WakeUpDeviceResponse>(accountId) {
    init {
        // StringUtils.buildIntegerList turns all the device ids into one posted value, so the
        // whole list travels in a single request.
        val ids = StringUtils.buildIntegerList(deviceIds)
        this.setPostData("DeviceIds", ids)
    }

    override fun getAction(): String {
       return "WakeUpDevice"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): WakeUpDeviceResponse? {
        val body = response.body
        val inputStream = body?.byteStream()
        val parser = JSONParser
        val isDebug = this.getBuildConfigHelper().isDebug
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val jsonBuilder = StringBuilder()
        var line: String?
        // Reading stops at the end of the stream
        while (true) {
            line = bufferedReader.readLine()
            if(line == null) {
                break
            }
            jsonBuilder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // The reply is held as one string, so the whole body sits in memory before Moshi decodes
        // it.
        val json = jsonBuilder.toString()
        if(isDebug) {
            BaseLogger.pi(json)
        }
        val adaptor = parser.moshi.adapter(WakeUpDeviceResponse::class.java)
        val result =  adaptor.fromJson(json)
        response.close()
        return result
    }
}
