/*
 * Parses the reply to a set-task-completed request into a SetTaskCompletedResponse. The base class
 * handles the result element and its shared attributes. This parser then also reads a feature
 * attribute from the same element and maps it to a FeatureEnum.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class SetTaskCompletedResponseParser : BaseResponseParser<SetTaskCompletedResponse>() {

    override fun doParse(parser: XmlPullParser?): SetTaskCompletedResponse {
        val response = SetTaskCompletedResponse()
        this.parseResponse(WEB_SERVICE_RESULT_NODE, response, parser)
        return response
    }

    override fun parseAttributes(response: SetTaskCompletedResponse, parser: XmlPullParser?) {
        // Base attributes are read first, and the feature value is read afterwards from the same
        // element.
        super.parseAttributes(response, parser)

        // A missing feature attribute falls back to the UNKNOWN value, which fromInt then maps
        // back to a FeatureEnum.
        val feature = this.getInteger(parser, WEB_SERVICE_FEATURE_ENUM_ATTRIBUTE_NAME, FeatureEnum.UNKNOWN.value)
        response.feature = FeatureEnum.fromInt(feature)
    }

    companion object {
        private const val WEB_SERVICE_RESULT_NODE = "stcr"
        private const val WEB_SERVICE_FEATURE_ENUM_ATTRIBUTE_NAME = "f"
    }
}
