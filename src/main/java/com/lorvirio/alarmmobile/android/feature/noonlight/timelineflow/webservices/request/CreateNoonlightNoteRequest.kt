/*
 * Sends a note to the Noonlight micro API as a POST and turns the reply into a
 * CreateNoonlightNoteResponse. The overridden properties describe the call to the MicroApiRequest
 * base: the service, the method, the path and a JSON body built from the NoteModel.
 * doExtractResponse then reads the whole reply body as UTF-8 text, logs it in debug builds, parses
 * it with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.CreateNoonlightNoteResponse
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

import org.json.JSONObject

class CreateNoonlightNoteRequest(private val model: NoteModel) : MicroApiRequest<CreateNoonlightNoteResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/NoonlightContext/Save"
    /**
     * Built fresh on every read, so it reflects the model at that moment; a message "Back door"
     * marked important gives {"contextMessage":"Back door","isMarkedImportant":true}.
     */
    override val requestBody: JSONObject? get() {
        return JSONObject().apply {
            put("contextMessage", model.message)
            put("isMarkedImportant", model.isImportant)
        }
    }

    override fun doExtractResponse(response: Response): CreateNoonlightNoteResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads the body line by line until the end
        while (true) {
            // readLine strips line breaks, so the lines are joined with no separator, which JSON
            // does not need.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        // The whole body is already in builder, so the streams can be closed before parsing.
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val jsonString = builder.toString()
        if (isDebug) {
            BaseLogger.pi(jsonString)
        }
        // Returns null when the body is the JSON literal null, while a malformed body makes
        // fromJson throw instead.
        val createNoonlightNoteResponse = JSONParser.moshi.adapter(CreateNoonlightNoteResponse::class.java).fromJson(jsonString)
        response.close()

        return createNoonlightNoteResponse
    }

}
