/*
 * Reads one task from the attributes of the current element. Missing attributes fall back to
 * defaults: false for both flags, an empty string for the texts, UNKNOWN for the feature and
 * NOT_SET for the web view. Only attributes are read, so any child elements are not stored in the
 * TaskItem. A null parser returns a TaskItem with whatever defaults its constructor sets.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import org.xmlpull.v1.XmlPullParser

class TaskItemParser : BaseParser<TaskItem>() {

    override fun doParse(parser: XmlPullParser?): TaskItem {
        val item = TaskItem()
        parseAttributes(item, parser)
        return item
    }

    protected fun parseAttributes(taskItem: TaskItem, parser: XmlPullParser?) {
        // The safe call skips every read when there is no parser, leaving the new TaskItem
        // unchanged.
        parser?.let { safeParser ->
            val isHighPriority = getBoolean(safeParser, WEB_SERVICE_HIGH_PRIORITY_ATTRIBUTE_NAME, false)
            taskItem.isHighPriority = isHighPriority

            val isCompleted = getBoolean(safeParser, WEB_SERVICE_IS_COMPLETED_ATTRIBUTE_NAME, false)
            taskItem.isCompleted = isCompleted

            val buttonLabel = getString(safeParser, WEB_SERVICE_BUTTON_LABEL_ATTRIBUTE_NAME, "")
            taskItem.buttonLabel = buttonLabel

            val messageHeader = getString(safeParser, WEB_SERVICE_MESSAGE_HEADER_ATTRIBUTE_NAME, "")
            taskItem.messageHeader = messageHeader

            val messageDescription = getString(safeParser, WEB_SERVICE_MESSAGE_DESCRIPTION_ATTRIBUTE_NAME, "")
            taskItem.messageDescription = messageDescription

            // The raw integer goes through FeatureEnum.fromInt, so an absent attribute becomes the
            // enum's UNKNOWN entry.
            val featureType = getInteger(
                safeParser,
                WEB_SERVICE_FEATURE_TYPE_ENUM_ATTRIBUTE_NAME,
                FeatureEnum.UNKNOWN.value
            )
            taskItem.feature = FeatureEnum.fromInt(featureType)

            // Same pattern for the web view: absent means NOT_SET, and the integer is mapped
            // through WebViewItemEnum.fromInt.
            val webView = getInteger(safeParser, WEB_SERVICE_WEB_VIEW_ENUM_ATTRIBUTE_NAME, WebViewItemEnum.NOT_SET.value)
            taskItem.webView = WebViewItemEnum.fromInt(webView)
        }
    }

    companion object {
        private const val WEB_SERVICE_IS_COMPLETED_ATTRIBUTE_NAME = "ic"
        private const val WEB_SERVICE_HIGH_PRIORITY_ATTRIBUTE_NAME = "ihp"
        private const val WEB_SERVICE_MESSAGE_HEADER_ATTRIBUTE_NAME = "mh"
        private const val WEB_SERVICE_MESSAGE_DESCRIPTION_ATTRIBUTE_NAME = "md"
        private const val WEB_SERVICE_BUTTON_LABEL_ATTRIBUTE_NAME = "bl"
        /**
         * The same attribute name as the feature attribute read by SetTaskCompletedResponseParser.
         */
        private const val WEB_SERVICE_FEATURE_TYPE_ENUM_ATTRIBUTE_NAME = "f"
        private const val WEB_SERVICE_WEB_VIEW_ENUM_ATTRIBUTE_NAME = "wv"
    }
}
