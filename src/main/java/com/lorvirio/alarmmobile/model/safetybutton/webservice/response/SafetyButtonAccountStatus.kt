/*
 * Holds an account status for the safety button, with defaults such as -1, 0, empty strings and
 * NOT_SET standing for values not supplied, and derives check-in state from those fields. The
 * date-based getters parse the stored GMT XML date strings on every access and compare them with
 * the current clock.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class SafetyButtonAccountStatus(
    var loginId : Int = -1,
    var accountStatus: SafetyButtonAccountStatusEnum = SafetyButtonAccountStatusEnum.NOT_SET,
    var noonlightAlarmId : Int = -1,
    var alarmId: String = "",
    var alarmStatus: SafetyButtonAlarmStatusEnum =
            SafetyButtonAlarmStatusEnum.NOT_SET,
    var availableSubscriptions : Int = 0,
    var deviceUid : String = "",
    var deviceId : Int = 0,
    var checkInId: Int = -1,
    var checkInScheduledTime: String = "",
    var checkInResponseDueBy: String = "",
    var checkInStatus: Int = 0
) : BaseResponse() {
    val isInactive : Boolean get() = accountStatus == SafetyButtonAccountStatusEnum.INACTIVE
    val hasAvailableSubscriptions : Boolean get() = availableSubscriptions > 0
    /**
     * True only when the scheduled time has passed and the response deadline has not; empty
     * strings short-circuit before parsing. Example: scheduled 10:00, due 10:30, now 10:15 gives
     * true, and now 10:45 gives false.
     */
    val hasActiveCheckIn : Boolean get() {
        return ((checkInScheduledTime.isNotEmpty() &&
                BaseDateUtils.parseGmtXmlDate(checkInScheduledTime).time
                <= System.currentTimeMillis()) &&
                (checkInResponseDueBy.isNotEmpty() &&
                BaseDateUtils.parseGmtXmlDate(checkInResponseDueBy).time
                > System.currentTimeMillis()))
    }

    val hasCheckInToday : Boolean get() {
        return (checkInScheduledTime.isNotEmpty() &&
                BaseDateUtils.isToday(BaseDateUtils.parseGmtXmlDate(checkInScheduledTime).time))
    }
    val hasCheckInSnoozed : Boolean get() {
        return checkInStatus == 3
    }
    val ongoingCheckIn : OngoingCheckInModel? get() {
        // A model is built only for a positive id, so the default -1 and also 0 both give null.
        if(checkInId > 0)
        {
            return OngoingCheckInModel(
                checkInId,
                checkInScheduledTime,
                checkInResponseDueBy
            )
        }

        return null
    }
}
