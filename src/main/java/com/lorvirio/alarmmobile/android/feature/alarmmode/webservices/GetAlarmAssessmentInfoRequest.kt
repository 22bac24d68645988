/*
 * Builds a token-authenticated GetAlarmAssessmentInfo request that posts the alarm time in UTC and
 * whether activity flags should be included, then turns the reply into a
 * GetAlarmAssessmentInfoResponse. Replies are decoded as JSON through JSONParser, and an XML path
 * using AlarmAssessmentInfoParser also produces the same response type.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

import org.xmlpull.v1.XmlPullParser

class GetAlarmAssessmentInfoRequest(
    customerId: Int,
    alarmTimeUtc: String,
) : BaseTokenRequest<GetAlarmAssessmentInfoResponse>(customerId) {

    init {
        setPostData(
            PostParams.ALARM_DATE_TIME_UTC,
            alarmTimeUtc
        )
        // IncludeFlags is posted as the string "true" only while AlarmModeHelperImpl.activityFlags
        // is still null, so flags are requested until some are held; once they are set it becomes
        // "false".
        val activityFlags = AlarmModeHelperImpl.activityFlags
        setPostData(
            PostParams.INCLUDE_ACTIVITY,
            (activityFlags == null).toString()
        )
    }

    override fun getAction(): String = "GetAlarmAssessmentInfo"

    override fun doParseXml(parser: XmlPullParser): GetAlarmAssessmentInfoResponse {
        val alarmDetailInfo = AlarmAssessmentInfoParser().parse(parser)
        return GetAlarmAssessmentInfoResponse(alarmDetailInfo)
    }

    override fun doExtractResponse(response: Response): GetAlarmAssessmentInfoResponse {
        val stream = response.body?.byteStream()

        val data = JSONParser.parseJSONResponse(
            stream,
            GetAlarmAssessmentInfoResponse::class.java,
            getBuildConfigHelper().isDebug,
            response,
        )
        // The response is closed only after JSONParser returns, because the body stream is read
        // during parsing.
        response.close()
        return data
    }

    override fun useJson(): Boolean = true

    private object PostParams {
        const val ALARM_DATE_TIME_UTC = "AlarmDateTimeUtc"
        const val INCLUDE_ACTIVITY = "IncludeFlags"
    }
}
