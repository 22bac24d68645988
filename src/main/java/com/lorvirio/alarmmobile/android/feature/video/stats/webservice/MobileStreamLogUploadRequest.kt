/*
 * Builds a POST to the RecordStatsApi micro API whose body pairs the device info with a
 * caller-supplied JSON array of stream entries, and turns the reply into a
 * MobileStreamLogUploadResponse. The body is built once, when the object is constructed.
 * doExtractResponse reads the whole response body as UTF-8 text, logs it only in debug builds, and
 * parses it with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.lorvirio.alarmmobile.android.feature.metrics.mobileDeviceInfo
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

internal class MobileStreamLogUploadRequest(
    streamListJson: String,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) : MicroApiRequest<MobileStreamLogUploadResponse>(msaManager) {
    override val microApiType = MicroApiEnum.RecordStatsApi
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/RecordMobileStreamStatsApi"
    /**
     * JSONArray(streamListJson) throws JSONException if the string is not a JSON array, and
     * because this is a property initializer, that happens when the request is constructed, not
     * when it is sent.
     */
    override val requestBody = JSONObject().apply {
        put("mobileDeviceInfo", mobileDeviceInfo())
        put("streamList", JSONArray(streamListJson))
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): MobileStreamLogUploadResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        // The debug flag is read up front, and only when it is set is the raw body text logged
        // before parsing.
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Lines are joined without separators; reading stops at the end of the stream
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
        // Moshi finds the MobileStreamLogUploadResponseJsonAdapter for this type; a body that is
        // the literal null yields a null result, which the nullable return type passes on.
        val result = parser.moshi.adapter(MobileStreamLogUploadResponse::class.java).fromJson(json)
        // The response is closed only after parsing, and the body streams above are closed
        // separately.
        response.close()
        return result
    }
}
