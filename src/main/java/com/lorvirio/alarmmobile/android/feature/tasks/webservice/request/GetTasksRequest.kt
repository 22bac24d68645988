/*
 * Defines the request for the GetTasks action and turns its XML reply into a GetTasksResponse.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.request

import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.GetTasksResponseParser
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetTasksRequest(id: Int) : BaseTokenRequest<GetTasksResponse>(id) {
    override fun getAction(): String = "GetTasks"

    /**
     * Each call creates a new GetTasksResponseParser, so no parser state carries over between
     * replies.
     */
    override fun doParseXml(parser: XmlPullParser): GetTasksResponse {
        return GetTasksResponseParser().parse(parser)
    }
}
