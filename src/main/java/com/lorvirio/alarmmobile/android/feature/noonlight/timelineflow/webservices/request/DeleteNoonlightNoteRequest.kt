/*
 * Asks the Noonlight micro API to delete one note, identified by its id, and parses the reply into
 * a DeleteNoonlightNoteResponse. The id is sent through requestParams under the name
 * noonlightContextMessageId. Reading the reply follows the same steps as the other note requests:
 * collect the UTF-8 body, log it in debug builds, parse it with Moshi, then close the response.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.DeleteNoonlightNoteResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class DeleteNoonlightNoteRequest(private val noteId: Int) : MicroApiRequest<DeleteNoonlightNoteResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE
    override val requestPath: String = "api/v1/NoonlightContext/Delete"
    /**
     * A new map is built on each read, and note id 42 becomes the string "42".
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
            "noonlightContextMessageId" to noteId.toString()
    )

    override fun doExtractResponse(response: Response): DeleteNoonlightNoteResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads the body line by line until the end
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        // The text is fully in builder by now, so the streams are closed before parsing.
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val jsonString = builder.toString()
        if (isDebug) {
            BaseLogger.pi(jsonString)
        }
        val deleteNoonlightNoteResponse = JSONParser.moshi.adapter(DeleteNoonlightNoteResponse::class.java).fromJson(jsonString)
        // Closing the OkHttp response releases the resources it holds.
        response.close()
        return deleteNoonlightNoteResponse
    }
}
