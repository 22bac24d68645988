/*
 * Sends an edited document's settings to the DocumentStorage micro API as a PUT, with the document
 * id as a request parameter and the settings serialized into the JSON body. The reply is parsed as
 * HomeDocumentAddResponse and returned as is, or null when parsing yields nothing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentAddResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.util.UUID

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class HomeDocumentUpdateRequest(
    private val documentId: Long,
    private val settings: List<SettingPresentable>
) : MicroApiRequest<HomeDocumentAddResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.PUT
    }

    override val requestPath: String get() {
        return "api/v1/Documents"
    }

    override val requestParams: HashMap<String, String> get() {
        return hashMapOf("documentId" to documentId.toString())
    }

    /**
     * This is computed on every read, so each access serializes the settings again through toJson
     * and puts a fresh random UUID under Id. Two reads give two different Id values.
     */
    override val requestBody: JSONObject get() {

        val settingsArray = settings.map { it.toJson() }

        return JSONObject().apply {
            put("Id", UUID.randomUUID())
            // An empty settings list still sends an empty Settings array.
            put("Settings", JSONArray(settingsArray))
        }
    }


    override fun doExtractResponse(response: Response): HomeDocumentAddResponse? {
        val stream = response.body?.byteStream()
        val addResponse: HomeDocumentAddResponse? = JSONParser.parse(stream)
        response.close()
        return addResponse
    }

}
