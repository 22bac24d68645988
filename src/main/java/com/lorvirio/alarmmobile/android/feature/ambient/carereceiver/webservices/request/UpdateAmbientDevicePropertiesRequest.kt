/*
 * Sends a set of ambient device properties to the server under the "UpdateAmbientDeviceProperties"
 * action. The list of AmbientDevicePropertyItem is packed into one Gson JSON object, keyed by each
 * item's property name, and posted as a single string field. The reply is also JSON but is decoded
 * with Moshi into UpdateAmbientDevicePropertiesResponse, a type from the caregiver package.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateAmbientDevicePropertiesResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class UpdateAmbientDevicePropertiesRequest(
    customerId: Int,
    deviceProperties: List<AmbientDevicePropertyItem>
) : BaseTokenRequest<UpdateAmbientDevicePropertiesResponse>(customerId) {

    init {
        // Each item adds one member; if two items share a property name, the later one replaces
        // the earlier value, and an empty list posts "{}".
        val jsonDeviceProperties = JsonObject()
        deviceProperties.forEach { item ->
            jsonDeviceProperties.addProperty(item.property.name, item.value)
        }
        // The object is serialized to one compact JSON string, with members in the order in which
        // their names first appear in the list.
        val propertyJsonString = jsonDeviceProperties.toString()

        setPostData("AmbientDeviceProperties", propertyJsonString)
    }

    override fun getAction(): String {
        return "UpdateAmbientDeviceProperties"
    }

    /**
     * The request body is built with Gson, but the reply is read with Moshi from UTF-8 lines
     * joined without separators.
     */
    override fun doExtractResponse(response: Response): UpdateAmbientDevicePropertiesResponse? {
        val inputStream : InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader : Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        val parsedResponse = JSONParser.moshi.adapter(UpdateAmbientDevicePropertiesResponse::class.java).fromJson(json)
        // The response is closed only after Moshi has produced its result.
        response.close()
        return parsedResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
