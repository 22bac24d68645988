/*
 * Calls the intercom micro API with a GET on api/v1/Contact to fetch contacts. It passes allUnits
 * as a query parameter. doExtractResponse reads the body into a UTF-8 string, deserializes it with
 * Moshi into a list of IntercomContactListItem, and wraps that list in
 * GetIntercomContactListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomContactListItem
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetIntercomContactListRequest(
    allUnits: Boolean
) : MicroApiRequest<GetIntercomContactListResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath = "api/v1/Contact"

    /**
     * allUnits is sent as "true" or "false" under the key "allUnits".
     */
    override val requestParams: HashMap<String, String> = HashMap<String, String>().apply {
        put("allUnits", allUnits.toString())
    }

    override fun doExtractResponse(response: Response): GetIntercomContactListResponse {
        val inputStream: InputStream? = response.body?.byteStream()
        val input = response.body?.byteStream()
        // The reader decodes the body as UTF-8, whatever charset the response header declares.
        val jsonReader = InputStreamReader(input, Charset.forName("UTF-8"))

        // The whole body is read into memory before parsing, so Moshi works on a string instead of
        // a stream.
        val jsonString = jsonReader.readText()

        inputStream?.close()
        jsonReader.close()

        // Types.newParameterizedType builds the List<IntercomContactListItem> type. Moshi needs
        // this because a generic list class does not carry its element type at runtime.
        val listMoshi: JsonAdapter<List<IntercomContactListItem>> =
            MoshiWrapper.moshi.adapter(Types.newParameterizedType(
                List::class.java, IntercomContactListItem::class.java))

        // result starts empty. If fromJson returns null, for example on a JSON null body, the
        // response holds an empty list instead of null.
        var result = emptyList<IntercomContactListItem>()

        try {
            val contactListItem = listMoshi.fromJson(jsonString)
            if (contactListItem != null) {
                result = contactListItem
            }
        } catch (e: IOException) {
            BaseLogger.pd("IOException when deserializing GetIntercomContactListResponse: ${e.message}")
            throw e
        }

        return GetIntercomContactListResponse(result)
    }
}
