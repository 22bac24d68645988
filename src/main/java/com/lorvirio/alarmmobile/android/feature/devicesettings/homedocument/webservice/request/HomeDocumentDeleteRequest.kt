/*
 * Sends a DELETE to api/v1/Documents for one document, named through the documentId request
 * parameter, and reports the outcome as a DeleteGroupSettingResponse. The reply is read as text,
 * logged in debug builds, parsed into a HomeDocumentDeleteResponse and then converted. Callers
 * that already handle group-setting deletes therefore get the same result type. The add request
 * uses the same path with POST, so only the method and the parameter tell the two apart.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentDeleteResponse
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

class HomeDocumentDeleteRequest(private val documentId: String) :
    MicroApiRequest<DeleteGroupSettingResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.DELETE
    }

    override val requestPath: String get() {
        return "api/v1/Documents"
    }

    /**
     * A new map is built on each read, holding the single documentId entry.
     */
    override val requestParams get() = HashMap<String, String>().apply {
        put("documentId", documentId)
    }

    override fun doExtractResponse(response: Response): DeleteGroupSettingResponse? {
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
        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val deleteResponse =
            JSONParser.moshi.adapter(HomeDocumentDeleteResponse::class.java).fromJson(jsonString)
        response.close()
        // A null parse result stays null instead of being converted.
        return deleteResponse?.toDeleteGroupSettingResponse()
    }

    /**
     * No field of the parsed reply is copied. The result is always a new
     * DeleteGroupSettingResponse with isResponseCached set to false, so a successful parse alone
     * decides what callers see.
     */
    fun HomeDocumentDeleteResponse.toDeleteGroupSettingResponse(): DeleteGroupSettingResponse? =
        DeleteGroupSettingResponse().apply {
            isResponseCached = false
        }
}
