/*
 * Fetches the document summary from the DocumentStorage micro API with a GET on a fixed path and
 * no parameters of its own, returning the parsed body directly as HomeDocumentSummaryResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class HomeDocumentSummaryRequest : MicroApiRequest<HomeDocumentSummaryResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.GET
    }

    override val requestPath: String get() {
        return "api/v1/Documents/Summary"
    }

    override fun doExtractResponse(response: Response): HomeDocumentSummaryResponse? {
        val stream = response.body?.byteStream()
        val summaryResponse: HomeDocumentSummaryResponse? = JSONParser.parse(stream)
        // The response is closed after parsing has read the body stream, and the parse result,
        // which may be null, is returned unchanged.
        response.close()
        return summaryResponse
    }

}
