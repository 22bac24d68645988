/*
 * Builds the token request for sensor status items, posting whether partition items should be
 * included and parsing the XML reply with GetSensorStatusItemListResponseParser. The retry and
 * silent flags go straight to the base request.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.request

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.parser.GetSensorStatusItemListResponseParser
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetSensorStatusItemListRequest(
    requestId: Int,
    includePartitionItems: Boolean = false,
    isRetryable: Boolean = false,
    isSilent: Boolean = false
) : BaseTokenRequest<GetSensorStatusItemListResponse>(requestId,
                                                                isRetryable,
                                                                isSilent) {
    init {
        // The flag is posted as the text "true" or "false"; the default asks for partition items
        // to be left out.
        setPostData("IncludePartitionItems", includePartitionItems.toString())
    }

    override fun getAction(): String = "GetSensorStatusItems"
    override fun doParseXml(parser: XmlPullParser) = GetSensorStatusItemListResponseParser().parse(parser)
}
