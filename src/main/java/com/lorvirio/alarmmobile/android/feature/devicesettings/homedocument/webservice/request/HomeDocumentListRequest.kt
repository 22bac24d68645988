/*
 * Fetches the list of home documents with a GET to api/v1/Documents/List and presents it as a
 * GetBaseDeviceSettingsListResponse. doExtractResponse drains the body into one JSON string and
 * logs it in debug builds. It parses that string into a HomeDocumentListResponse with the shared
 * Moshi instance. It then converts the result with toGetBaseDeviceSettingsListResponse from the
 * response package.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.toGetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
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

class HomeDocumentListRequest : MicroApiRequest<GetBaseDeviceSettingsListResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.GET
    }

    override val requestPath: String get() {
        return "api/v1/Documents/List"
    }

    /**
     * supportTemplateGroups is always sent with the string value true and is the only parameter.
     * The class takes no constructor arguments, so every instance sends the same request.
     */
    override val requestParams get() = HashMap<String, String>().apply {
        put("supportTemplateGroups", "true")
    }

    override fun doExtractResponse(response: Response): GetBaseDeviceSettingsListResponse? {
        val body = response.body
        val `is` = body?.byteStream()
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
        // The body stream is closed first, then both readers. Closing bufferedReader also closes
        // the reader beneath it, and closing an already closed reader does nothing.
        `is`?.close()
        reader.close()
        bufferedReader.close()
        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val extractResponse =
            JSONParser.moshi.adapter(HomeDocumentListResponse::class.java).fromJson(jsonString)
        response.close()
        // A null parse result stays null; otherwise the list response is converted before it is
        // returned.
        return extractResponse?.toGetBaseDeviceSettingsListResponse()
    }
}
