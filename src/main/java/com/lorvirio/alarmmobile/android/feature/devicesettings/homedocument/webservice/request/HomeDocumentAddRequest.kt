/*
 * Builds a POST to the DocumentStorage micro API at api/v1/Documents that creates a document from
 * a list of setting presentables. It then turns the server's JSON reply into a
 * HomeDocumentAddResponse. The body getter assembles a new JSON object on every read.
 * doExtractResponse drains the response body into one string, logs it when the build is in debug
 * mode, and hands it to the shared Moshi instance. Only the settings list is kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentAddResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.util.UUID
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class HomeDocumentAddRequest(private val settings: List<SettingPresentable>) :
    MicroApiRequest<HomeDocumentAddResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.POST
    }

    override val requestPath: String get() {
        return "api/v1/Documents"
    }

    /**
     * Each read makes a new random Id, so two reads of this property give bodies with different
     * Ids. Settings holds one toJson result per entry of settings, in list order, and an empty
     * list yields an empty array.
     */
    override val requestBody: JSONObject? get() {
        val requestBody = JSONObject()
        requestBody.put("Id", UUID.randomUUID())
        requestBody.put("Settings", JSONArray(settings.map { it.toJson() }))
        return requestBody
    }

    override fun doExtractResponse(response: Response): HomeDocumentAddResponse? {
        val `is` = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(`is`, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            // Line breaks are dropped when joining.
            if (line == null) {
                break
            }
            builder.append(line)
        }
        `is`?.close()
        reader.close()
        bufferedReader.close()
        // For a body of {\n"id":1\n} the joined text is {"id":1}, because readLine strips each
        // line terminator.
        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val addResponse =
            JSONParser.moshi.adapter(HomeDocumentAddResponse::class.java).fromJson(jsonString)
        // The response is closed only after its body has been read to the end and parsed.
        response.close()
        return addResponse
    }
}
