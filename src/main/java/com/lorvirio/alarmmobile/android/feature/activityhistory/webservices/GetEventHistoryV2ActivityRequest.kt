/*
 * Passes params unchanged to GetEventHistoryV2Request and parses the reply as a
 * GetEventHistoryV2ActivityResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import okhttp3.Response

class GetEventHistoryV2ActivityRequest(params: EventHistoryRequestParams) : GetEventHistoryV2Request(params) {

    /**
     * Returns null when the body parses as JSON null. The response is closed only after its body
     * has been read into a string.
     */
    override fun doExtractResponse(response: Response): GetEventHistoryV2ActivityResponse? {
        val responseStream = response.body?.byteStream()

        val json = JSONParser.getStringFromInputStream(getBuildConfigHelper().isDebug(), responseStream)

        val dataAdapter = JSONParser.moshi.adapter(GetEventHistoryV2ActivityResponse::class.java)

        val result = dataAdapter.fromJson(json)

        response.close()

        return result
    }
}
