/*
 * Builds the POST call that starts a Matter commissioning session on the CustomerMatter micro API
 * and turns its reply into a StartCommissioningDeviceResponse. The constructor arguments are
 * captured once, into the path and into the JSON body. doExtractResponse then reads the whole
 * reply body as UTF-8 text, logs it in debug builds, and hands it to the shared Moshi instance for
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.StartCommissioningDeviceResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response
import org.json.JSONObject

class StartCommissioningDeviceRequest(
    sessionId: String,
    requestBody: StartCommissioningDeviceRequestBody
) : MicroApiRequest<StartCommissioningDeviceResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    /**
     * The session id goes at the end of the path as given, so an id of abc gives
     * api/v1/CommissioningSession/abc.
     */
    override val requestPath = "api/v1/CommissioningSession/$sessionId"
    override val requestBody: JSONObject = JSONObject().apply {
        put("fabricId", requestBody.fabricId)
        put("onboardingPayload", requestBody.onboardingPayload)
        // The Wi-Fi credentials go in a nested object under wifiInfo, not at the top level of the
        // body.
        put("wifiInfo", JSONObject().apply {
            put("ssid", requestBody.ssid)
            put("password", requestBody.password)
        })
        put("deviceName", requestBody.deviceName)
        // Every request sends the same fixed lifetime of 600 seconds, which is ten minutes.
        put("expirationInSeconds", 600)
    }

    companion object

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): StartCommissioningDeviceResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        // Read once up front; it only decides whether the raw body is logged below.
        val isDebug = getBuildConfigHelper().isDebug

        // Read the body line by line, to the end of the stream.
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        while (true) {
            val line = bufferedReader.readLine()
            // Lines are joined with no separator.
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
        // Parsing goes through the app-wide Moshi instance, so it uses whatever adapter that
        // instance resolves for this type. The result is nullable to match the return type.
        val result = JSONParser.moshi.adapter(StartCommissioningDeviceResponse::class.java).fromJson(json)
        // Always close underlying stream.
        response.close()
        return result
    }
}
