/*
 * Constructs the request objects for setup, alarm, profile, timeline, country, geolocation,
 * check-in and push notification web calls, plus two request listeners. Each method forwards its
 * arguments unchanged to one request or listener constructor and returns the new object, with no
 * validation, defaults or caching, and the builder keeps no state of its own. The two listener
 * methods take an already built request together with an AppNetworkInterface, so a caller builds
 * the request first and then wraps it in a listener.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.listener.NoonlightAlarmLocationRequestListener
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.CancelNoonlightAlarmRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.UpdateNoonlightAlarmLocationRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.VerifyNoonlightAlarmPinRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request.GetCountriesInfoRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.DeleteNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.GetNoonlightSubscriptionsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightSubscriptionStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.GetSupportedCountriesRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ResendOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.VerifyOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.CreateNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.DeleteNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.GetNoonlightNotesRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetAllSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonProfileRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class NoonlightRequestBuilder : BaseMicroApiRequestListenerBuilder() {

    /**
     * The phone number string and country id go straight into the request; no format, length or
     * range check is done here, so an empty number or an unknown country id is passed through as
     * given.
     */
    fun buildValidatePhoneNumberRequest(phoneNumber: String, countryId: Int): ValidatePhoneNumberRequest {
        return ValidatePhoneNumberRequest(phoneNumber, countryId)
    }

    /**
     * The pass code is kept as a String, so a code with leading zeros such as "0042" reaches the
     * request exactly as typed rather than being turned into a number.
     */
    fun buildVerifyOTPRequest(passCode: String): VerifyOTPRequest {
        return VerifyOTPRequest(passCode)
    }

    /**
     * Takes no input, so every call yields an equivalent new request object with nothing supplied
     * by the caller.
     */
    fun buildResendOTPRequest(): ResendOTPRequest {
        return ResendOTPRequest()
    }

    /**
     * Passes the profile model object itself rather than separate fields, so whatever first name,
     * last name, location, phone number, pin and device values it holds at this moment are what
     * the request receives.
     */
    fun buildUpdateNoonlightProfileRequest(model: NoonlightProfileModel): UpdateNoonlightProfileRequest {
        return UpdateNoonlightProfileRequest(model)
    }

    fun buildGetSafetyButtonProfileRequest(): GetSafetyButtonProfileRequest {
        return GetSafetyButtonProfileRequest()
    }

    fun buildGetNoonlightSubscriptionsRequest(): GetNoonlightSubscriptionsRequest {
        return GetNoonlightSubscriptionsRequest()
    }

    /**
     * The account status travels as a raw String next to the login id; this builder does not map
     * it to or check it against any enum.
     */
    fun buildUpdateNoonlightSubscriptionStatusRequest(loginId: Int, accountStatus: String): UpdateNoonlightSubscriptionStatusRequest {
        return UpdateNoonlightSubscriptionStatusRequest(loginId, accountStatus)
    }

    /**
     * Returns a CreateSafetyButtonAlarmRequest built from the safety button alarm model, so the
     * alarm data shape here is the safety button one.
     */
    fun buildCreateNoonlightAlarmRequest(model: SafetyButtonCreateAlarmModel): CreateSafetyButtonAlarmRequest {
        return CreateSafetyButtonAlarmRequest(model)
    }

    //Cancel Emergency
    fun buildCancelNoonlightAlarmRequest(alarmId: Int, alarmPin: String): CancelNoonlightAlarmRequest {
        // Both the alarm id and the alarm PIN are required to build the cancel request; neither is
        // checked for emptiness or range here.
        return CancelNoonlightAlarmRequest(alarmId, alarmPin)
    }

    /**
     * Coordinates are forwarded in latitude then longitude order; since both are Double, swapped
     * arguments would still compile, so callers must keep this order.
     */
    fun buildUpdateNoonlightAlarmLocationRequest(alarmId: Int, latitude: Double, longitude: Double): UpdateNoonlightAlarmLocationRequest {
        return UpdateNoonlightAlarmLocationRequest(alarmId, latitude, longitude)
    }

    fun buildVerifyNoonlightAlarmPinRequest(alarmPin: String): VerifyNoonlightAlarmPinRequest {
        return VerifyNoonlightAlarmPinRequest(alarmPin)
    }

    fun buildCreateNoonlightNoteRequest(model: NoteModel): CreateNoonlightNoteRequest {
        return CreateNoonlightNoteRequest(model)
    }

    /**
     * Page and page size are forwarded as given with no bounds check, so zero or negative values
     * reach the request unchanged.
     */
    fun buildGetNoonlightNotesRequest(page: Int, pageSize: Int): GetNoonlightNotesRequest {
        return GetNoonlightNotesRequest(page, pageSize)
    }

    fun buildDeleteNoonlightNoteRequest(noteId: Int): DeleteNoonlightNoteRequest {
        return DeleteNoonlightNoteRequest(noteId)
    }

    fun buildUpdateNoonlightEmergencyContactsRequest(model: SafetyButtonEmergencyContact): UpdateNoonlightEmergencyContactRequest {
        return UpdateNoonlightEmergencyContactRequest(model)
    }

    /**
     * Generic over the response type T bounded by BaseResponse: the listener receives the same T
     * as the request passed in, so its response type follows that request.
     */
    fun <T : BaseResponse> buildNoonlightLocationUpdateRequestListener(
        microApiRequest: MicroApiRequest<T>,
        appNetworkInterface: AppNetworkInterface
    ): NoonlightAlarmLocationRequestListener<T> {
        return NoonlightAlarmLocationRequestListener(microApiRequest, appNetworkInterface)
    }

    fun buildDeleteNoonlightEmergencyContactRequest(contactId: Int): DeleteNoonlightEmergencyContactRequest {
        return DeleteNoonlightEmergencyContactRequest(contactId)
    }

    fun buildGetCountriesInfoRequest(countryId: Int): GetCountriesInfoRequest {
        return GetCountriesInfoRequest(countryId)
    }

    fun buildGetSupportedCountriesRequest(): GetSupportedCountriesRequest {
        return GetSupportedCountriesRequest()
    }

    /**
     * Takes an account id, unlike the login id used by the subscription status and push
     * notification builders.
     */
    fun buildGetGeoLocationSettingsRequest(accountId: Int): GetGeoLocationSettingsRequest {
        return GetGeoLocationSettingsRequest(accountId)
    }

    fun buildGetAllSafetyButtonCheckInRequest(): GetAllSafetyButtonCheckInRequest {
        return GetAllSafetyButtonCheckInRequest()
    }

    /**
     * The boolean flag is forwarded unchanged alongside the login id and is not interpreted here.
     */
    fun buildGetPushNotificationSettingsRequest(loginId: Int, isAccountSettings: Boolean): GetPushNotificationSettingsRequest {
        return GetPushNotificationSettingsRequest(loginId, isAccountSettings)
    }

    /**
     * Unlike the generic location listener, this one fixes the response type to
     * GetPushNotificationSettingsResponse and passes a new empty Bundle on every call, so no
     * extras are shared between listeners.
     */
    fun buildGetPushNotificationSettingsRequestListener(microApiRequest: GetPushNotificationSettingsRequest, appNetworkInterface: AppNetworkInterface): BaseModelRequestListener<GetPushNotificationSettingsResponse> {
        return BaseModelRequestListener(microApiRequest, appNetworkInterface, Bundle())
    }

}
