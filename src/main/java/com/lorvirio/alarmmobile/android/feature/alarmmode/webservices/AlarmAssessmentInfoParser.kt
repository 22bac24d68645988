/*
 * Builds an AlarmAssessmentInfo from an XML pull parser positioned on its opening tag. It reads
 * the verification code from that tag's attributes, then walks the following tags until the
 * matching end tag. The history list element is handed to a ListParser over
 * EventHistoryItemParser, and the activity-flags element's two attributes become an ActivityFlags.
 * Tags with other names change nothing, and anything missing keeps the defaults of a freshly
 * constructed instance.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.webservice.parser.EventHistoryItemParser
import com.lorvirio.alarmmobile.android.webservice.parser.ListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class AlarmAssessmentInfoParser : BaseParser<AlarmAssessmentInfo>() {
    /**
     * Reads only the verification code attribute, passing an empty fallback for when it is absent;
     * a null response is ignored.
     */
    protected fun parseAttributes(
        response: AlarmAssessmentInfo?,
        parser: XmlPullParser?,
    ) {
        if (response != null) {
            response.verbalVerificationCode = (getString(parser, ATTR_VERBAL_VERIFICATION_CODE, ""))
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): AlarmAssessmentInfo {
        val alarmAssessmentInfo = AlarmAssessmentInfo()
        // Depth of the opening tag; its end tag reports the same depth, while nested end tags
        // report greater depths, which is how the loop knows the whole element has been consumed.
        val baseDepth = parser.depth
        parseAttributes(alarmAssessmentInfo, parser)
        // The first pass sees the opening tag itself. nextTag skips whitespace but throws if it
        // meets other text, so text content among these tags fails the parse.
        while (true) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                val name = parser.name

                if (ELEM_ALARM_ASSESSMENT_EVENT_HISTORY_ITEMS_LIST == name) {
                    val eventHistoryItemParser = EventHistoryItemParser()
                    val listParser = ListParser(ELEM_ALARM_ASSESSMENT_EVENT_HISTORY_ITEM, eventHistoryItemParser)
                    alarmAssessmentInfo.eventHistoryItems =
                        (listParser.parse(parser))
                } else if (ELEM_ACTIVITY_FLAGS == name) {
                    // Both flags default to false when their attributes are absent.
                    val hasSecurityVideoRecordings = getBoolean(parser, ATTR_HAS_SECURITY_VIDEO_RECORDINGS, false)
                    val hasSmartDevice = getBoolean(parser, ATTR_HAS_SMART_DEVICE, false)
                    alarmAssessmentInfo.activityFlags = ActivityFlags(hasSecurityVideoRecordings, hasSmartDevice)
                }
            } else if (parser.eventType == XmlPullParser.END_TAG && parser.depth == baseDepth) {
                break
            }
            parser.nextTag()
        }
        return alarmAssessmentInfo
    }

    companion object {
        private const val ELEM_ALARM_ASSESSMENT_EVENT_HISTORY_ITEMS_LIST = "aaehil"
        private const val ELEM_ALARM_ASSESSMENT_EVENT_HISTORY_ITEM = "aaehi"
        private const val ELEM_ACTIVITY_FLAGS = "af"
        private const val ATTR_HAS_SECURITY_VIDEO_RECORDINGS = "hsvr"
        private const val ATTR_HAS_SMART_DEVICE = "hsd"
        private const val ATTR_VERBAL_VERIFICATION_CODE = "aavvc"
    }
}
