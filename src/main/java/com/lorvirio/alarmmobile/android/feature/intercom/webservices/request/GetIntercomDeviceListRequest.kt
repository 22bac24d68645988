/*
 * Sends a GET to the intercom micro API's device path and turns the JSON body into a
 * GetIntercomDeviceListResponse. The overridden properties name the micro API, method and path,
 * and doExtractResponse reads the whole body as UTF-8 text before Moshi reads it.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomDeviceListItem
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Gets the intercom devices of the user from the intercom micro API.
 */
class GetIntercomDeviceListRequest : MicroApiRequest<GetIntercomDeviceListResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath = "api/v1/Device"

    /**
     * The JSON top level is an array of device items; a null or unreadable reply gives an empty list.
     */
    override fun doExtractResponse(response: Response): GetIntercomDeviceListResponse {
        val jsonReader = InputStreamReader(response.body?.byteStream(), Charset.forName("UTF-8"))
        val jsonString = jsonReader.readText()
        // Closing the reader once the text is in memory also closes the underlying body stream.
        jsonReader.close()

        // A parameterized List<IntercomDeviceListItem> type is needed, because a plain List class
        // would lose the item type to erasure.
        val listMoshi: JsonAdapter<List<IntercomDeviceListItem>> =
            MoshiWrapper.moshi.adapter(Types.newParameterizedType(
                List::class.java, IntercomDeviceListItem::class.java))

        var result = emptyList<IntercomDeviceListItem>()
        try {
            // Moshi raises malformed JSON as JsonEncodingException, an IOException, which the
            // catch below handles.
            listMoshi.fromJson(jsonString)?.let { result = it }
        } catch (e: IOException) {
            // The failure is only logged, and the caller still gets a response holding the empty
            // list.
            BaseLogger.pd("IOException when deserializing GetIntercomDeviceListResponse: ${e.message}")
        }

        return GetIntercomDeviceListResponse(result)
    }
}
