/*
 * Sends a GET to the CustomerCancelVerify features path on the alarm monitoring micro API and
 * parses the reply. doExtractResponse reads the whole body into one string and logs it in debug
 * builds. It then parses the string with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetCancelVerifyFeatureStatusRequest :
    MicroApiRequest<GetCancelVerifyFeatureStatusResponse>()
{

    override val microApiType = MicroApiEnum.AlarmMonitoringWebApi
    override val requestPath = "api/v1/CustomerCancelVerify/features"
    override val requestMethod = RequestMethodEnum.GET

    /**
     * Reads the body and parses it as JSON.
     */
    override fun doExtractResponse(response: Response): GetCancelVerifyFeatureStatusResponse? {
        val inputStream = response.body?.byteStream()
        val parser = JSONParser
        val shouldLog = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedStream = BufferedReader(reader)
        val sb = StringBuilder()
        var line: String?
        while (true) {
            line = bufferedStream.readLine()

            if (line == null) {
                break
            }

            sb.append(line)
        }

        inputStream?.close()
        reader.close()
        bufferedStream.close()
        val json = sb.toString()

        if (shouldLog) BaseLogger.pi(json)

        // fromJson returns null when the body is the JSON literal null, and that null is passed on
        // as the result.
        val obj = parser.moshi.adapter(GetCancelVerifyFeatureStatusResponse::class.java).fromJson(json)
        response.close()
        return obj
    }


}
