/*
 * Fetches document files with a GET to api/v1/DocumentFiles, selected by the documentFileIds
 * request parameter, and returns them as a DownloadDocumentPhotosResponse. doExtractResponse
 * drains the body into a single JSON string and logs it in debug builds. It parses that string
 * into a HomeDocumentFilesResponse and converts it with the member extension at the end of the
 * class. Only the documentPhotoFiles list is carried over to the result.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesResponse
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

class HomeDocumentFilesRequest(private val documentFileIds: String) :
    MicroApiRequest<DownloadDocumentPhotosResponse>() {

    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.GET
    }

    override val requestPath: String get() {
        return "api/v1/DocumentFiles"
    }

    /**
     * Built anew on each read with the one documentFileIds entry. The files delete request uses
     * the same key name.
     */
    override val requestParams get() = HashMap<String, String>().apply {
        put("documentFileIds", documentFileIds)
    }

    override fun doExtractResponse(response: Response): DownloadDocumentPhotosResponse? {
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

        val filesResponse =
            JSONParser.moshi.adapter(HomeDocumentFilesResponse::class.java).fromJson(jsonString)
        response.close()
        // A null parse result is returned as null. A parsed one is always converted, so callers
        // get the download response type rather than the parsed one.
        return filesResponse?.toDownloadDocumentPhotosResponse()
    }

    /**
     * Wraps a new ArrayList copy of documentPhotoFiles, so the result's list is a separate object
     * in the same order. An empty list gives an empty result list.
     */
    fun HomeDocumentFilesResponse.toDownloadDocumentPhotosResponse(): DownloadDocumentPhotosResponse =
        DownloadDocumentPhotosResponse(ArrayList<DocumentPhotoFile>(this.documentPhotoFiles))
}
