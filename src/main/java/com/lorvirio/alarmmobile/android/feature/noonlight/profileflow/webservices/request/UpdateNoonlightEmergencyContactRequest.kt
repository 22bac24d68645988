/*
 * Sends a PUT to the Noonlight micro API that updates one emergency contact. The contact travels
 * as a single-element emergencyContacts array in a JSON body built from a
 * SafetyButtonEmergencyContact. The response is read as UTF-8 text, logged in debug builds, and
 * parsed by Moshi into an UpdateNoonlightProfileResponse, the same type the delete request
 * returns.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UpdateNoonlightEmergencyContactRequest(
    private val contact: SafetyButtonEmergencyContact
) : MicroApiRequest<UpdateNoonlightProfileResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight

    /**
     * The getter builds a new JSONObject from the contact on each read. It carries the annotation
     * because the org.json put calls declare JSONException.
     */
    @get:Throws(JSONException::class)
    override val requestBody: JSONObject get() = JSONObject().apply {
        // Only expect to have one contact in this request
        put("emergencyContacts", JSONArray().put(JSONObject().apply {
            // With org.json, putting a null value removes the key instead of writing null. Any
            // null field on the contact is therefore simply absent from the sent object.
            put("id", contact.id)
            put("name", contact.name)
            // The phone number goes out under the key "number", not under the contact's field
            // name.
            put("number", contact.phoneNumber)
            put("phoneNumberCountryId", contact.phoneNumberCountryId)
            put("isPrimary", contact.isPrimary)
        }))
    }

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT

    override val requestPath: String = "api/v1/NoonlightProfile/UpdateEmergencyContact"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): UpdateNoonlightProfileResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // Lines a, b and c arrive as the single string abc, because readLine strips
            // terminators and nothing is added between them.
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
        // The result is null when the body is the JSON literal null. The response is closed only
        // after parsing.
        val result = JSONParser.moshi.adapter(UpdateNoonlightProfileResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
