/*
 * Describes a POST to the Noonlight micro API's resend OTP path and parses its reply into a
 * ResendOTPResponse. Only the API type, method and path are overridden, so the request declares no
 * parameters or body of its own. doExtractResponse reads the whole body as UTF-8 text, logs it
 * only in debug builds and parses it with the shared Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ResendOTPResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class ResendOTPRequest : MicroApiRequest<ResendOTPResponse>() {
    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.Noonlight
    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.POST
    override val requestPath: String
        get() = "api/v1/ResendOTP"

    override fun doExtractResponse(response: Response): ResendOTPResponse {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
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
        val responseMessage = builder.toString()
        if (isDebug) {
            // Raw response text reaches the log only when the build config reports a debug build.
            BaseLogger.pi(responseMessage)
        }
        val result = JSONParser.moshi.adapter(ResendOTPResponse::class.java).fromJson(responseMessage)
        // Closes the OkHttp response after parsing, once its body has been read to the end.
        response.close()
        return result as ResendOTPResponse
    }
}
