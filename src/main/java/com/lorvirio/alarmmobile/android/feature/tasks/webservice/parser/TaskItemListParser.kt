/*
 * Parses a list of tasks: the base list parser collects each child element with the given name. A
 * new TaskItemParser reads each such element into a TaskItem.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class TaskItemListParser : ArrayListParser<TaskItem>() {

    override fun getListElementName(): String = GET_TASK_ITEM_LIST_NODE_NAME

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): TaskItem = TaskItemParser().parse(parser)

    companion object {
        const val GET_TASK_ITEM_LIST_NODE_NAME = "tski"
    }
}
