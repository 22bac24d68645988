/*
 * Builds the web service request for the "GetWidgetItems" action, posting one include flag for
 * each device category taken from the inclusion data. The reply body is parsed by
 * GetWidgetItemsResponseParser. The shouldProcessResponse value given to the constructor is passed
 * through that parser into the resulting response.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice

import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.WidgetDeviceInclusionData
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetWidgetItemsRequest(
    requestId: Int,
    widgetDeviceInclusionData: WidgetDeviceInclusionData,
    private val shouldProcessResponse: Boolean
) :
    BaseTokenRequest<GetWidgetItemsResponse>(requestId) {

    /**
     * All eight flags are set once at construction and sent as the toString form of each inclusion
     * value.
     */
    init {
        setPostData("IncludePartitions", widgetDeviceInclusionData.includePartitions.toString())
        setPostData("IncludeLocks", widgetDeviceInclusionData.includeLocks.toString())
        setPostData("IncludeGarageDoors", widgetDeviceInclusionData.includeGarageDoors.toString())
        setPostData("IncludeGates", widgetDeviceInclusionData.includeGates.toString())
        setPostData("IncludeSceneIds", widgetDeviceInclusionData.includeSceneIds.toString())
        setPostData("IncludeReaders", widgetDeviceInclusionData.includeReaders.toString())
        setPostData("IncludeLights", widgetDeviceInclusionData.includeLights.toString())
        setPostData("IncludeThermostats", widgetDeviceInclusionData.includeThermostats.toString())
    }

    override fun getAction(): String {
        return ACTION
    }

    override fun doParseXml(parser: XmlPullParser): GetWidgetItemsResponse {
        // A fresh parser is built on each call and carries shouldProcessResponse into the response
        // it creates.
        return GetWidgetItemsResponseParser(shouldProcessResponse).parse(parser)
    }

    companion object {

        private const val ACTION = "GetWidgetItems"
    }
}
