/*
 * Deletes document files through a DELETE to api/v1/DocumentFiles, passing the given
 * documentFileIds string as its single request parameter. The JSON reply is read into one string
 * and logged when the build is in debug mode. It is then parsed with the shared Moshi instance
 * into a HomeDocumentFilesDeleteResponse, which is returned as is. The download and upload
 * requests share this path and differ by using GET and POST.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesDeleteResponse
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

class HomeDocumentFilesDeleteRequest(
    private val documentFileIds: String,
) : MicroApiRequest<HomeDocumentFilesDeleteResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.DELETE
    }

    override val requestPath: String get() {
        return "api/v1/DocumentFiles"
    }

    /**
     * This class does not split or format documentFileIds; the string the caller passed is sent
     * unchanged.
     */
    override val requestParams get() = HashMap<String, String>().apply {
        put("documentFileIds", documentFileIds)
    }

    override fun doExtractResponse(response: Response): HomeDocumentFilesDeleteResponse? {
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
        // For a body of {\n"ok":true\n} the joined text is {"ok":true}, since readLine strips each
        // line terminator before the append.
        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val deleteResponse =
            JSONParser.moshi.adapter(HomeDocumentFilesDeleteResponse::class.java).fromJson(jsonString)
        response.close()
        return deleteResponse
    }
}
