/*
 * Turns call arguments into safety button request objects, one method per request class, which
 * SafetyButtonClientImpl hands to its response handler. The class holds no state, and each method
 * just calls the matching constructor with its arguments, so a single instance can serve any
 * number of calls.
 */
package com.lorvirio.alarmmobile.model.safetybutton.client

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.DeleteSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetAllSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonProfileRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInStatusRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonDeviceLocationsRequest

class SafetyButtonRequestBuilder {

    /**
     * Create and update take the same SafetyButtonCheckInRequestModel, and only the returned
     * request class differs, so the model itself does not mark which operation is meant.
     */
    fun buildCreateSafetyButtonCheckInRequest(model: SafetyButtonCheckInRequestModel): CreateSafetyButtonCheckInRequest =
        CreateSafetyButtonCheckInRequest(model)

    fun buildUpdateSafetyButtonCheckInRequest(model: SafetyButtonCheckInRequestModel): UpdateSafetyButtonCheckInRequest =
        UpdateSafetyButtonCheckInRequest(model)

    fun buildUpdateSafetyButtonCheckInStatusRequest(checkInId: Int, status: Int, pin: String): UpdateSafetyButtonCheckInStatusRequest =
        UpdateSafetyButtonCheckInStatusRequest(checkInId, status, pin)

    /**
     * The pin is passed exactly as given, with no validation.
     */
    fun buildDeleteSafetyButtonCheckInRequest(checkInId: Int, pin: String): DeleteSafetyButtonCheckInRequest =
        DeleteSafetyButtonCheckInRequest(checkInId, pin)

    fun buildGetSafetyButtonCheckInRequest(checkInId: Int): GetSafetyButtonCheckInRequest =
        GetSafetyButtonCheckInRequest(checkInId)

    /**
     * The requests without parameters are made fresh on each call rather than cached.
     */
    fun buildGetAllSafetyButtonCheckInRequest(): GetAllSafetyButtonCheckInRequest =
        GetAllSafetyButtonCheckInRequest()

    fun buildCreateSafetyButtonAlarmRequest(model: SafetyButtonCreateAlarmModel): CreateSafetyButtonAlarmRequest =
        CreateSafetyButtonAlarmRequest(model)

    fun buildGetSafetyButtonProfileRequest(): GetSafetyButtonProfileRequest =
        GetSafetyButtonProfileRequest()

    /**
     * Latitude and longitude pass through in that order with no range check, so swapped arguments
     * would go unnoticed here.
     */
    fun buildUpdateSafetyButtonDeviceLocationsRequest(latitude: Double, longitude: Double): UpdateSafetyButtonDeviceLocationsRequest =
        UpdateSafetyButtonDeviceLocationsRequest(latitude, longitude)

}
