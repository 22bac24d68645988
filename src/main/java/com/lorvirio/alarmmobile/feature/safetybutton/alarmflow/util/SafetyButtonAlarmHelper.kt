/*
 * Reads and updates the safety button account status held in the application's response cache,
 * using only the first item of the cached list. Nothing is fetched here: each method returns a
 * default, or does nothing, when no list response is cached or the list is empty. setActiveAlarm
 * sets fields on the item returned by the cache lookup and stores nothing back.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

class SafetyButtonAlarmHelper {
    companion object

    /**
     * 0 is returned both when no status list is cached and when the list is empty.
     */
    fun getNoonlightAlarmId(app: AlarmApplication): Int {
        return app.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.items?.firstOrNull()?.noonlightAlarmId ?: 0
    }

    fun getSafetyButtonAccountStatus(app: AlarmApplication): SafetyButtonAccountStatus? {
        return app.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.items?.firstOrNull()
    }

    /**
     * hasActiveAlarm is asked of the whole list response, not just the first item; no cached
     * response reads as false.
     */
    fun isActiveAlarm(app: AlarmApplication): Boolean {
        return app.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.hasActiveAlarm() ?: false
    }

    /**
     * Copies both alarm ids from the create response and marks the status ACTIVE; with no cached
     * list or an empty list the call changes nothing.
     */
    fun setActiveAlarm(app: AlarmApplication, response: CreateSafetyButtonAlarmResponse){
        app.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.items?.firstOrNull()?.apply {
            noonlightAlarmId = response.noonlightAlarm.noonlightAlarmId
            alarmId = response.noonlightAlarm.alarmId
            alarmStatus = SafetyButtonAlarmStatusEnum.ACTIVE
        }
    }
}
