/*
 * Sends a caller-built metrics JSON object to the RecordStatsApi micro API as a POST to
 * api/v1/MobileMetricsApi, and turns the reply into a MobileMetricsResponse. The MicroApiRequest
 * base class is given the multi-system access manager and reads the type, method, path and body
 * declared here. doExtractResponse overrides the base class's extraction step: it reads the whole
 * body as UTF-8 text, then parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

class MobileMetricsRequest(metricsJson: JSONObject,
                           msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()) : MicroApiRequest<MobileMetricsResponse>(msaManager) {

    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.RecordStatsApi

    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.POST

    override val requestPath: String
        get() = "api/v1/MobileMetricsApi"

    /**
     * Holds the caller's object itself, not a copy.
     */
    override val requestBody: JSONObject = metricsJson

    override fun doExtractResponse(response: Response): MobileMetricsResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until end of stream
        while (true) {
            // readLine drops line terminators, so the lines are joined without newlines, which
            // does not matter for JSON whitespace.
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
        // The raw reply is logged only when the build config helper reports debug.
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi resolves the generated MobileMetricsResponseJsonAdapter for this class; the
        // response is closed after the text is read and parsed.
        val result = JSONParser.moshi.adapter(MobileMetricsResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
