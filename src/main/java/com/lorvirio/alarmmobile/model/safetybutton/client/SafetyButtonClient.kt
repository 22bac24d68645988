/*
 * Declares the suspending safety button operations layered on AlarmClient, covering the check-in
 * lifecycle, alarm creation and profile lookup. Every function is suspend, so callers need a
 * coroutine, and each one returns a typed response object.
 */
package com.lorvirio.alarmmobile.model.safetybutton.client

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SafetyButtonClient : AlarmClient {
    suspend fun doCreateCheckIn(model: SafetyButtonCheckInRequestModel): GetSafetyButtonCheckInResponse
    suspend fun doUpdateCheckIn(model: SafetyButtonCheckInRequestModel): GetSafetyButtonCheckInResponse
    /**
     * The status is a raw Int and the pin a plain String, and this interface sets no range or
     * format on either.
     */
    suspend fun doUpdateCheckInStatus(checkInId: Int, status: Int, pin: String): GetSafetyButtonCheckInResponse
    /**
     * Deletion answers with the generic SafetyButtonResponse rather than a check-in response,
     * unlike the other check-in calls.
     */
    suspend fun doDeleteCheckIn(checkInId: Int, pin: String): SafetyButtonResponse
    suspend fun doGetCheckIn(checkInId: Int): GetSafetyButtonCheckInResponse
    suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse
    suspend fun doCreateSafetyButtonAlarmRequest(model: SafetyButtonCreateAlarmModel): CreateSafetyButtonAlarmResponse
    suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse
}
