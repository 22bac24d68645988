/*
 * Builds the POST call that sends a pass code to the Noonlight micro API path api/v1/VerifyOTP and
 * turns the reply body into a VerifyOTPResponse. The four overridden properties describe the call.
 * doExtractResponse then reads the body as UTF-8 text through a private InputStream extension and
 * hands that text to the shared Moshi instance in JSONParser. The response is closed after
 * parsing, and the read stream is closed once its end is reached.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class VerifyOTPRequest(private val passCode: String) : MicroApiRequest<VerifyOTPResponse>() {
    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.Noonlight
    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.POST
    override val requestPath: String
        get() = "api/v1/VerifyOTP"
    /**
     * The pass code is sent as the only request parameter, under the key passCode, and a new map
     * is built on each read.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf("passCode" to passCode)

    override fun doExtractResponse(response: Response): VerifyOTPResponse? {
        val stream = response.body?.byteStream()

        val moshi = JSONParser.moshi
        val result = moshi.adapter(VerifyOTPResponse::class.java).fromJson(stream.convertStreamToString())
        response.close()
        return result
    }

    // Reads lines until the end of the stream, then closes the stream.
    private fun InputStream?.convertStreamToString(): String {
        // The debug flag is read before reading starts, so the full body text can be logged once
        // at the end.
        val isDebug = getBuildConfigHelper().isDebug

        val inputStreamReader = InputStreamReader(this, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        val response = StringBuilder()
        do {
            val readLine: String? = bufferedReader.readLine()
            // Line breaks are dropped, which is harmless for JSON because raw newlines can only sit
            // between tokens.
            if (readLine != null) {
                response.append(readLine)
            } else {
                this?.close()
                inputStreamReader.close()
                bufferedReader.close()
                return response.toString().also { if (isDebug) BaseLogger.pi(it) }
            }
        } while (true)
    }
}
