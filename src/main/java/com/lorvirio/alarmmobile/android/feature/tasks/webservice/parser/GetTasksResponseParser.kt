/*
 * Parses the get-tasks reply into a GetTasksResponse. The base class walks the result element, and
 * when it meets the task list child element it hands that element to TaskItemListParser. Every
 * other child element goes back to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetTasksResponseParser : BaseResponseParser<GetTasksResponse>() {

    override fun doParse(parser: XmlPullParser?): GetTasksResponse {
        val response = GetTasksResponse()
        this.parseResponse(WEB_SERVICE_RESULT_NODE, response, parser)
        return response
    }

    override fun parseInnerNode(nodeName: String?, response: GetTasksResponse?, parser: XmlPullParser?) {
        when (nodeName) {
            // With a null response, the safe call skips the assignment, so no list is stored.
            WEB_SERVICE_TASK_LIST_NODE -> response?.apply {
                taskItemsList = TaskItemListParser().parse(parser)
            }
            else -> super.parseInnerNode(nodeName, response, parser)
        }
    }

    companion object {
        private const val WEB_SERVICE_RESULT_NODE = "tr"
        private const val WEB_SERVICE_TASK_LIST_NODE = "tskl"
    }
}
