/*
 * Fetches all Noonlight subscriptions with a GET to the Noonlight micro API, overriding neither
 * request parameters nor a body. doExtractResponse reads the whole response body as UTF-8 text,
 * logs it in debug builds, parses it with Moshi into a GetNoonlightSubscriptionsResponse, and then
 * closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.GetNoonlightSubscriptionsResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetNoonlightSubscriptionsRequest : MicroApiRequest<GetNoonlightSubscriptionsResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    override val requestPath: String = "api/v1/NoonlightSubscription/GetAll"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetNoonlightSubscriptionsResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        // UTF-8 is named explicitly, so decoding does not depend on the device's default charset.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // Each line is appended without its terminator. JSON tolerates this because line
            // breaks there are only whitespace between tokens.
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
        val result = JSONParser.moshi.adapter(GetNoonlightSubscriptionsResponse::class.java).fromJson(json)
        // The response is closed only after its body has been fully read into json and parsed.
        response.close()
        return result
    }
}
