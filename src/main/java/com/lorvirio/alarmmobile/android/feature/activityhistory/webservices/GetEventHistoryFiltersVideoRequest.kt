/*
 * Passes its arguments unchanged to GetEventHistoryFiltersRequest and overrides only how the reply
 * is parsed, reading it as a GetEventHistoryFiltersVideoResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import okhttp3.Response

class GetEventHistoryFiltersVideoRequest(customerId: Int, eventRequestSource: EventRequestSourceEnum, isVideoEnable: Boolean) :
    GetEventHistoryFiltersRequest(customerId, eventRequestSource, isVideoEnable) {

    override fun doExtractResponse(response: Response): GetEventHistoryFiltersVideoResponse? {
        val responseStream = response.body?.byteStream()

        val json = JSONParser.getStringFromInputStream(getBuildConfigHelper().isDebug(), responseStream)

        val dataAdapter = JSONParser.moshi.adapter(GetEventHistoryFiltersVideoResponse::class.java)

        val result = dataAdapter.fromJson(json)

        // Closed only after the body has been read into json, because closing releases the body
        // stream.
        response.close()

        return result
    }
}
