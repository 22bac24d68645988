/*
 * Builds a token-authenticated DismissAlarmRecap request that posts the alarm id as AlarmId.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

internal class DismissAlarmRecapRequest(customerId: Int, alarmId: Int) :
    BaseTokenRequest<BaseResponse>(customerId) {

    init {
        setIntPostData("AlarmId", alarmId)
    }

    override fun getAction(): String = "DismissAlarmRecap"

    /**
     * The reply body is not read: parsing always yields an empty BaseResponse.
     */
    override fun doParseXml(parser: XmlPullParser): BaseResponse = BaseResponse()
}
