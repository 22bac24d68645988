package com.lorvirio.alarmmobile.android.feature.tasks.webservice.request

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.SetTaskCompletedResponseParser
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Request class for making a SetTaskCompleted request.
 *
 * @param feature the FeatureEnum passed for this request
 */
class SetTaskCompletedRequest(id: Int, feature: FeatureEnum) : BaseTokenRequest<SetTaskCompletedResponse>(id) {
    /**
     * The SetTaskCompleted action name for the requests
     */
    override fun getAction(): String = "SetTaskCompleted"

    init {
        // The feature goes into the post data once, at construction, as its numeric value written
        // in decimal text.
        setPostData("Feature", feature.value.toString())
    }

    override fun doParseXml(parser: XmlPullParser): SetTaskCompletedResponse {
        // The cast throws ClassCastException if the parser returns any other response type.
        return SetTaskCompletedResponseParser().parse(parser) as SetTaskCompletedResponse
    }
}
