/*
 * Holds the account-status list and the configuration returned for the safety button, and answers
 * dashboard questions about them. Every helper reads only the first entry in items, so later
 * entries never change a result. On an empty list the status checks return false, the uid is an
 * empty string and the id is 0. Equality, hashing and toString cover only the two constructor
 * properties.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class SafetyButtonAccountStatusListResponse(
    var items: List<SafetyButtonAccountStatus> = ArrayList(),
    var safetyButtonConfiguration: SafetyButtonConfiguration = SafetyButtonConfiguration()
) : BaseResponse(), DashboardCardResponse {

    fun hasActiveAlarm(): Boolean = items.firstOrNull()?.alarmStatus == SafetyButtonAlarmStatusEnum.ACTIVE
    fun hasPendingAlarm(): Boolean = items.firstOrNull()?.alarmStatus == SafetyButtonAlarmStatusEnum.PENDING
    fun hasActiveAccount(): Boolean = items.firstOrNull()?.accountStatus == SafetyButtonAccountStatusEnum.ACTIVE
    override fun hasDashboardCardData(): Boolean {
        // True when the first entry's account is ACTIVE or that entry has at least one available
        // subscription; an empty list gives false.
        return hasActiveAccount() ||  hasAvailableSubscriptions()
    }
    fun hasAvailableSubscriptions(): Boolean = items.firstOrNull()?.let { it.availableSubscriptions > 0 } ?: false
    fun getDeviceUid(): String = items.firstOrNull()?.deviceUid.orEmpty()
    fun getDeviceId(): Int = items.firstOrNull()?.deviceId ?: 0

   override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SafetyButtonAccountStatusListResponse) return false

        if (items != other.items) return false
        if (safetyButtonConfiguration != other.safetyButtonConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + safetyButtonConfiguration.hashCode()
        return result
    }

    override fun toString():  String {
        return "SafetyButtonAccountStatusListResponse(items=$items, safetyButtonConfiguration=$safetyButtonConfiguration)"
    }
}
