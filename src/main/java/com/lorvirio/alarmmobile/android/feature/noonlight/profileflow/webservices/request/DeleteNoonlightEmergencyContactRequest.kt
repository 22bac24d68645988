/*
 * Builds a DELETE call to the Noonlight micro API that removes one emergency contact, named by its
 * integer id in a request parameter. The overridden properties describe the call to the
 * MicroApiRequest base. doExtractResponse reads the whole response body as UTF-8 text, logs it in
 * debug builds, and parses it with Moshi into an UpdateNoonlightProfileResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.util.HashMap

import okhttp3.Response

class DeleteNoonlightEmergencyContactRequest(
    private val emergencyContactId: Int
) : MicroApiRequest<UpdateNoonlightProfileResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight

    /**
     * This is a getter, so a fresh map is built on every access. The id is sent as its decimal
     * string, so 42 becomes "42".
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
        "noonlightEmergencyContactId" to emergencyContactId.toString()
    )

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE

    override val requestPath: String = "api/v1/NoonlightProfile/DeleteEmergencyContact"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): UpdateNoonlightProfileResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine drops line terminators, so lines are joined with nothing between them. This
            // is harmless for JSON, where raw line breaks can only be whitespace between tokens.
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
        // The raw body goes to the log only in debug builds.
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi yields null when the body is the JSON literal null, which is why the return type
        // is nullable.
        val result = JSONParser.moshi.adapter(UpdateNoonlightProfileResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
