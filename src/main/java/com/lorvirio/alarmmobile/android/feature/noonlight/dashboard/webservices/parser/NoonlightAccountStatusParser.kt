/*
 * Reads one account status record from the attributes of a single XML element. doParse creates the
 * object and parseAttributes fills it: the base response parser first reads its shared attributes,
 * then the account, alarm, device and check-in fields are read from short attribute names.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class NoonlightAccountStatusParser : BaseResponseParser<SafetyButtonAccountStatus>() {

    override fun doParse(parser: XmlPullParser): SafetyButtonAccountStatus {
        val response = SafetyButtonAccountStatus()
        parseAttributes(response, parser)

        return response
    }

    override fun parseAttributes(response: SafetyButtonAccountStatus, parser: XmlPullParser) {
        // Runs first so the shared base attributes are set along with the fields below.
        super.parseAttributes(response, parser)

        // Missing ids here default to -1, but deviceId, availableSubscriptions and checkInStatus
        // default to 0, so the two groups need different checks for an absent value.
        response.loginId = getInteger(parser, "lid", -1).toInt()
        response.accountStatus = SafetyButtonAccountStatusEnum.getStatusByCode(
            getInteger(parser, "ns", -1).toInt())
        response.noonlightAlarmId = getInteger(parser, "nai", -1).toInt()
        response.alarmId = getString(parser, "ai", "")
        response.alarmStatus = SafetyButtonAlarmStatusEnum.getStatusByCode(
            getInteger(parser, "as", -1).toInt())
        response.availableSubscriptions = getInteger(parser, "nas", 0).toInt()
        response.deviceUid = getString(parser, "duid", "")
        response.deviceId = getInteger(parser, "did", 0).toInt()
        response.checkInId = getInteger(parser, "ckid", -1).toInt()
        response.checkInScheduledTime = getString(parser, "cktime", "")
        response.checkInResponseDueBy = getString(parser, "ckdueby", "")
        response.checkInStatus = getInteger(parser, "cks", 0).toInt()
    }

    companion object
}
