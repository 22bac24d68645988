/*
 * Builds a POST that creates an alarm from a SafetyButtonCreateAlarmModel and reads back a
 * CreateSafetyButtonAlarmResponse. The constructor fixes the parameters and JSON body once. The
 * overridden fields describe the call to MicroApiRequest, and doExtractResponse turns the returned
 * Response into the typed result: it reads the whole body as UTF-8 text, passes it to
 * BaseLogger.pi in debug builds, maps it with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

class CreateSafetyButtonAlarmRequest(model: SafetyButtonCreateAlarmModel) : MicroApiRequest<CreateSafetyButtonAlarmResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/NoonlightAlarm/Create"
    /**
     * Both values are assigned once in init, so later changes to the model are not seen by this
     * request.
     */
    override val requestParams: HashMap<String, String>
    override val requestBody: JSONObject

    init {
        // isDelayed goes out as a parameter, not in the body; true becomes the string "true".
        requestParams =  hashMapOf(
                "isDelayed" to model.isDelayed.toString()
        )

        // Coordinates are sent as strings through toString(). Each optional id is added only when
        // it is non-null, so a null id leaves its key out instead of sending null.
        requestBody = JSONObject().apply {
            put("latitude", model.latitude.toString())
            put("longitude", model.longitude.toString())
            model.failsafeNoonlightAlarmId?.let {
                // toInt() then toString() sends the id as text, so an id of 42 is sent as "42".
                put("noonlightAlarmId", it.toInt().toString())
            }
            model.checkInId?.let {
                put("checkinId", it.toInt().toString())
            }
        }
    }

    override fun doExtractResponse(response: Response): CreateSafetyButtonAlarmResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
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
        // Moshi returns null when the body is the JSON literal null.
        val result = parser.moshi.adapter(CreateSafetyButtonAlarmResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
