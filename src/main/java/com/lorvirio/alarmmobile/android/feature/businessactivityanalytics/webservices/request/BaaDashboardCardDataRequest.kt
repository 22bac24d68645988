/*
 * Requests dashboard card data under the action name "BaaDashboardCardData" and parses the JSON
 * body into a BaaDashboardCardDataResponse. It sets no post data of its own.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

/**
 * Request class for Dashboard Card Data.
 *
 */

class BaaDashboardCardDataRequest : BaseTokenRequest<BaaDashboardCardDataResponse> {


    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): BaaDashboardCardDataResponse {
        // A missing body passes a null stream. The debug flag and the raw response are also passed
        // on to JSONParser.
        return JSONParser.parseJSONResponse(response.body?.byteStream(), BaaDashboardCardDataResponse::class.java, getBuildConfigHelper().isDebug, response)
    }

    override fun getAction(): String {
        return "BaaDashboardCardData"
    }



    /**
     * Only forwards the cache type and the load and reload flags. Both flags are off unless the
     * caller sets them.
     */
    constructor(cacheType: Int, showLoad: Boolean = false, forceReload: Boolean = false) : super(
        cacheType,
        showLoad,
        forceReload
    )


}
