/*
 * Carries an alarm result with a numeric id, a string id and a raw integer status code, which
 * default to 0, an empty string and the NOT_SET code. The status stays an Int, so callers compare
 * it against the enum's statusCode values. Equality and hashing use all three properties in
 * declaration order.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SafetyButtonAlarmResponse(
    val noonlightAlarmId: Int = 0,
    val alarmId: String = "",
    val status: Int = SafetyButtonAlarmStatusEnum.NOT_SET.statusCode
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SafetyButtonAlarmResponse) return false

        if (noonlightAlarmId != other.noonlightAlarmId) return false
        if (alarmId != other.alarmId) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = noonlightAlarmId
        result = 31 * result + alarmId.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString():  String {
        return "SafetyButtonAlarmResponse(noonlightAlarmId=$noonlightAlarmId, alarmId=$alarmId, status=$status)"
    }
}
