/*
 * Declares the calls for Noonlight phone validation, profiles, emergency contacts, subscriptions,
 * alarms, notes, countries and check-ins, on top of the AlarmClient and NotificationSettingsClient
 * contracts it extends. Methods come in two shapes. The suspend functions return a parsed
 * response, which is nullable for all of them except doGetGeoLocationSettings. The plain functions
 * named ...Request return Unit, so their outcome never comes back through the call itself. Only
 * the suspend forms hand a result straight to the caller.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NoonlightClient : AlarmClient, NotificationSettingsClient {

    fun doValidatePhoneNumberRequest(phoneNumber: String, countryCode: Int)

    /**
     * A suspend form and a fire-and-forget form of the same profile update sit side by side; this
     * one returns the response, and the caller must handle a null result.
     */
    suspend fun doUpdateNoonlightProfile(profile: NoonlightProfileModel): UpdateNoonlightProfileResponse?

    fun doUpdateNoonlightProfileRequest(profile: NoonlightProfileModel)

    fun doVerifyOTPRequest(code: String)

    /**
     * Adding and deleting an emergency contact both return UpdateNoonlightProfileResponse, the
     * same type as a profile update.
     */
    suspend fun doUpdateNoonlightEmergencyContacts(contact: SafetyButtonEmergencyContact): UpdateNoonlightProfileResponse?

    suspend fun doDeleteNoonlightEmergencyContact(contactId: Int): UpdateNoonlightProfileResponse?

    fun doUpdateNoonlightSubscriptionStatusRequest(account: Int, status: String)

    fun doGetNoonlightSubscriptionsRequest()

    /**
     * extras is nullable, so a caller with nothing extra to pass can give null.
     */
    fun doNoonlightAccountStatusRequest(validate: Boolean, showSpinner: Boolean, extras: Bundle?)

    suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse?

    fun doVerifyNoonlightAlarmPinRequest(pin: String)
    /**
     * Cancelling an alarm and updating its location both identify the alarm by the same Int
     * identifier.
     */
    fun doCancelNoonlightAlarmRequest(identifier: Int, reason: String)
    fun doUpdateNoonlightAlarmLocationRequest(identifier: Int, latitude: Double, longitude: Double)

    /**
     * count defaults to 0 when omitted; Kotlin doesn't let overriding implementations declare
     * their own default, so every caller that leaves it out sends 0.
     */
    fun doGetNoonlightNotesRequest(noonlightId: Int, count: Int = 0)

    fun doDeleteNoonlightNoteRequest(id: Int)

    fun doCreateNoonlightNoteRequest(noteModel: NoteModel)

    /**
     * Takes no arguments, like doGetNoonlightSubscriptionsRequest, so it can act only on state the
     * implementation already holds.
     */
    fun doResendOTPRequest()
    fun doCreateNoonlightAlarmRequest(createAlarmModel: SafetyButtonCreateAlarmModel)
    /**
     * applicationId selects which countries info is fetched, while doGetSupportedCountries takes
     * no argument.
     */
    suspend fun doGetCountriesInfo(applicationId: Int): GetCountriesInfoResponse?
    suspend fun doGetSupportedCountries(): GetSupportedCountriesResponse?

    suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse?

    suspend fun doGetGeoLocationSettings(accountId: Int): GetGeoLocationSettingsResponse
}
