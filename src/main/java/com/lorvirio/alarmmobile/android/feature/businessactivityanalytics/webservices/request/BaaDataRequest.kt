/*
 * Fetches feature-page data for one card or card group over a chosen time frame, under the action
 * "BaaFeaturePageData", and parses the JSON reply into a BaaDataResponse. All post data is set in
 * the constructor, so each instance stays bound to one identifier and one time frame.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.TimeFrameType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

class BaaDataRequest: BaseTokenRequest<BaaDataResponse> {
    constructor(cacheType: Int, identifier: BaaCardGroupIdentifier, timeFrame: TimeFrameType) : super(cacheType) {
        // Every value is sent as text: the id via toString, isGroup as "true" or "false", and the
        // time frame's value via toString.
        setPostData("baaId", identifier.id.toString())
        setPostData("isGroup", identifier.isGroup.toString())
        setPostData("timeFrameTypeEnum", timeFrame.value.toString())
    }

    override fun useJson(): Boolean = true

    /**
     * A null body yields a null stream for JSONParser, which also receives the debug flag and the
     * raw response.
     */
    override fun doExtractResponse(response: Response): BaaDataResponse {
        return JSONParser.parseJSONResponse(response.body?.byteStream(), BaaDataResponse::class.java, getBuildConfigHelper().isDebug, response)
    }

    override fun getAction(): String {
        return "BaaFeaturePageData"
    }

}
