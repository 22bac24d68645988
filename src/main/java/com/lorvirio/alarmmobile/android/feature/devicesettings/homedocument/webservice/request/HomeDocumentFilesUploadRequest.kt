/*
 * Uploads images from content URIs as files of an existing document. It sends a POST to
 * api/v1/DocumentFiles with the document's id as the documentId parameter and each image as a
 * multipart part. The parts are built once in the constructor, which opens an input stream per URI
 * through the context's content resolver, so creating the request already touches every file. The
 * reply is read into one JSON string, logged in debug builds and parsed into a
 * HomeDocumentFilesUploadResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesUploadResponse
import com.lorvirio.alarmmobile.android.util.getFileName
import com.lorvirio.alarmmobile.core.microapi.businessobject.MultipartFormData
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

class HomeDocumentFilesUploadRequest(
    private val context: Context,
    private val documentId: String,
    private val images: List<DocumentPhotoUriFile>,
) : MicroApiRequest<HomeDocumentFilesUploadResponse>() {

    /**
     * Filled only by the init block. Every part carries the form field name files, in the order of
     * images.
     */
    override val multipartBody = ArrayList<MultipartFormData>()

    init {
        images.forEach { image ->
            context.contentResolver.openInputStream(image.fileUri)?.let {
                multipartBody.add(
                    MultipartFormData(
                        "files",
                        image.fileUri.getFileName(context).orEmpty().replace(" ", ""),
                        it
                    )
                )
            }
        }
    }

    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.POST
    }

    override val requestPath: String get() {
        return "api/v1/DocumentFiles"
    }

    /**
     * Built with hashMapOf instead of apply, but still a new single-entry map on each read.
     */
    override val requestParams get() = hashMapOf("documentId" to documentId)

    override fun doExtractResponse(response: Response): HomeDocumentFilesUploadResponse? {
        val `is` = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(`is`, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                // Line breaks are dropped when joining.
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

        val uploadResponse =
            JSONParser.moshi.adapter(HomeDocumentFilesUploadResponse::class.java).fromJson(jsonString)
        response.close()
        return uploadResponse
    }
}
