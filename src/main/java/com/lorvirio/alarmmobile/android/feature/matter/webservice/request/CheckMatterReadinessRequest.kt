/*
 * Describes a GET to the customer Matter micro API's readiness endpoint, carrying the session id
 * as the sessionId request parameter. The reply body is read fully as UTF-8 text, logged in debug
 * builds and parsed with Moshi into a readiness response.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CheckMatterReadinessResponse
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

class CheckMatterReadinessRequest(
    sessionId: String
) : MicroApiRequest<CheckMatterReadinessResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter

    override val requestPath: String = "api/v1/Unit/commissioning/readiness"

    override val requestParams: HashMap<String, String> = hashMapOf("sessionId" to sessionId)

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): CheckMatterReadinessResponse? {
        val responseBody: InputStream? = response.body?.byteStream()
        // The debug flag is read once up front and only decides whether the raw JSON is logged.
        val isDebug = getBuildConfigHelper().isDebug

        // Reads the body line by line until the end
        val reader: Reader = InputStreamReader(responseBody, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // readLine strips line terminators, so lines are joined with no separators; for JSON this
        // only drops whitespace between tokens.
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        // The stream and both readers are closed before parsing, since the whole text is already
        // held in the builder.
        responseBody?.close()
        reader.close()
        bufferedReader.close()

        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }

        // Moshi's fromJson returns null for a JSON null body, which is why the return type is
        // nullable; the response is closed only after a parse that does not throw.
        return JSONParser.moshi.adapter(CheckMatterReadinessResponse::class.java)
            .fromJson(json).also {
                response.close()
            }
    }
}
