/*
 * Sends the Noonlight, safety-button, geolocation and push-settings web requests for the selected
 * customer, and tells the shared client layer which request classes belong to it. Queued methods
 * build a request with NoonlightRequestBuilder, pair it with a listener and hand both to the queue
 * methods inherited from AlarmClientImpl, so their results arrive through listeners rather than
 * return values. Suspend methods build a request and wait for its parsed response through the
 * CoroutinesSyncResponseHandler. By default, both the handler and the builder are created from the
 * constructor's own network interface and request processor, but callers may pass their own.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.CancelNoonlightAlarmRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.UpdateNoonlightAlarmLocationRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.VerifyNoonlightAlarmPinRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request.NoonlightNullRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.request.NoonlightAccountStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.DeleteNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.GetNoonlightSubscriptionsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightSubscriptionStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ResendOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.VerifyOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.CreateNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.DeleteNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.GetNoonlightNotesRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonProfileRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Provides account status responses for all Noonlight features and its own account linking
 * flow request and responses.
 * More information about request/reponse could be found in the requestBuilder.
 */
class NoonlightClientImpl(appNetworkInterface: AppNetworkInterface, requestProcessor: IRequestProcessor,
                          listener: AlarmClient.AlarmClientListener?,
                          coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler =
                     CoroutinesSyncResponseHandler(appNetworkInterface, requestProcessor),
                          private val requestBuilder: NoonlightRequestBuilder = NoonlightRequestBuilder())
    : AlarmClientImpl(appNetworkInterface, requestProcessor, listener,
              coroutinesSyncResponseHandler), NoonlightClient {

  /**
   * Matches the request's canonical class name against a fixed list of 20 request classes this
   * client sends. A null name matches none of these named classes and gives false. A request class
   * queued here but missing from the list, such as a new one, is reported as not relevant. The
   * list is rebuilt on every call.
   */
  override fun isUpdateRelevant(requestClassName: String?): Boolean {
    return listOf(NoonlightAccountStatusRequest::class.java.canonicalName,
                  ValidatePhoneNumberRequest::class.java.canonicalName,
                  VerifyOTPRequest::class.java.canonicalName,
                  ResendOTPRequest::class.java.canonicalName,
                  UpdateNoonlightProfileRequest::class.java.canonicalName,
                  GetSafetyButtonProfileRequest::class.java.canonicalName,
                  GetNoonlightSubscriptionsRequest::class.java.canonicalName,
                  UpdateNoonlightSubscriptionStatusRequest::class.java.canonicalName,
                  CreateSafetyButtonAlarmRequest::class.java.canonicalName,
                  CancelNoonlightAlarmRequest::class.java.canonicalName,
                  VerifyNoonlightAlarmPinRequest::class.java.canonicalName,
                  NoonlightNullRequest::class.java.canonicalName,
                  UpdateNoonlightAlarmLocationRequest::class.java.canonicalName,
                  CreateNoonlightNoteRequest::class.java.canonicalName,
                  GetNoonlightNotesRequest::class.java.canonicalName,
                  DeleteNoonlightNoteRequest::class.java.canonicalName,
                  DeleteNoonlightEmergencyContactRequest::class.java.canonicalName,
                  UpdateNoonlightEmergencyContactRequest::class.java.canonicalName,
                  GetGeoLocationSettingsRequest::class.java.canonicalName,
                  GetPushNotificationSettingsRequest::class.java.canonicalName)
        .contains(requestClassName)
  }

  /**
   * Queues the account-status request, which is the one request here built directly instead of
   * through the request builder.
   */
  override fun doNoonlightAccountStatusRequest(
      forceUpdate: Boolean,
      shouldGetDetails: Boolean,
      requestData: Bundle?
  ) {
    // The customer id is read from the network interface when the call is made, so the request
    // targets whichever customer is selected at that moment.
    val request = NoonlightAccountStatusRequest(
        mAppNetworkInterface.selectedCustomerId,
        forceUpdate,
        shouldGetDetails)
    // The listener is set on the request before queueing, because this queue call takes the
    // caller's data bundle in place of a listener argument.
    request.listener = BaseModelRequestListener(request, mAppNetworkInterface)
    // requestData may be null and is passed on unchanged with the request.
    queueBaseModelRequest(request, requestData)
  }

  override fun doValidatePhoneNumberRequest(
      phoneNumber: String, phoneCountryId: Int) {
    // The builder receives the phone number and country id unchanged; this method does no
    // validation or formatting of its own.
    val request = requestBuilder.buildValidatePhoneNumberRequest(phoneNumber, phoneCountryId)
    // The listener comes from the builder's micro-API listener factory. The same pairing is used
    // by most queued requests below.
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doVerifyOTPRequest(otpCode: String) {
    // The OTP code is the only input; which phone number it applies to is not passed here.
    val request = requestBuilder.buildVerifyOTPRequest(otpCode)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doResendOTPRequest() {
    // Takes no arguments, so the builder alone decides what the resend request carries.
    val request = requestBuilder.buildResendOTPRequest()
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doUpdateNoonlightProfileRequest(noonlightProfileModel: NoonlightProfileModel) {
    // This is the queued form of the profile update. doUpdateNoonlightProfile below builds the
    // same request but returns the response directly.
    val request = requestBuilder.buildUpdateNoonlightProfileRequest(noonlightProfileModel)
    queueBaseRequest(
        request,
        requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override suspend fun doUpdateNoonlightProfile(noonlightProfileModel: NoonlightProfileModel)
    : UpdateNoonlightProfileResponse? {
    // Builds the same request as doUpdateNoonlightProfileRequest, but waits for the result instead
    // of queueing it.
    val request = requestBuilder.buildUpdateNoonlightProfileRequest(noonlightProfileModel)
    // The response may be null, so callers must handle a missing result.
    return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  override suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse? {
    // The profile request takes no arguments, so nothing here selects a customer.
    val request = requestBuilder.buildGetSafetyButtonProfileRequest()
    return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  override fun doGetNoonlightSubscriptionsRequest() {
    // Queued with the micro-API listener, so the subscription list reaches callers through that
    // listener and not through a return value.
    val request = requestBuilder.buildGetNoonlightSubscriptionsRequest()
    queueBaseRequest(
        request,
        requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doUpdateNoonlightSubscriptionStatusRequest(
      subId: Int,
      status: String
  ) {
    // The subscription id and status string are forwarded as given. Which status values are
    // accepted is left to the builder and the server.
    val request = requestBuilder.buildUpdateNoonlightSubscriptionStatusRequest(subId, status)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doCreateNoonlightAlarmRequest(alarmModel: SafetyButtonCreateAlarmModel) {
    // The safety-button alarm model is handed to the builder whole; which fields go into the
    // request is decided there.
    val request = requestBuilder.buildCreateNoonlightAlarmRequest(alarmModel)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doCancelNoonlightAlarmRequest(alarmId: Int, pin: String) {
    // The alarm id and PIN are sent together in one cancel request. Nothing is checked locally
    // before sending.
    val request = requestBuilder.buildCancelNoonlightAlarmRequest(alarmId, pin)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doUpdateNoonlightAlarmLocationRequest(alarmId: Int, latitude: Double, longitude: Double) {
    // This is the only queued Noonlight request paired with the location-update listener instead
    // of the micro-API listener. A change to how location results are handled belongs in that
    // listener.
    val request = requestBuilder.buildUpdateNoonlightAlarmLocationRequest(alarmId, latitude, longitude)
    queueBaseRequest(request, requestBuilder.buildNoonlightLocationUpdateRequestListener(request, mAppNetworkInterface))
  }

  override fun doVerifyNoonlightAlarmPinRequest(alarmPin: String) {
    // Only the PIN is sent; unlike the cancel request, no alarm id is passed here.
    val request = requestBuilder.buildVerifyNoonlightAlarmPinRequest(alarmPin)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doCreateNoonlightNoteRequest(note: NoteModel) {
    // The note model is converted into a request by the builder.
    val request = requestBuilder.buildCreateNoonlightNoteRequest(note)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  /**
   * offset and limit page through the notes. For example, offset 20 with limit 10 asks for the
   * third page of ten. Neither value is range-checked here.
   */
  override fun doGetNoonlightNotesRequest(offset: Int, limit: Int) {
    val request = requestBuilder.buildGetNoonlightNotesRequest(offset, limit)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override fun doDeleteNoonlightNoteRequest(noteId: Int) {
    // Queued deletion of a single note, identified by its id.
    val request = requestBuilder.buildDeleteNoonlightNoteRequest(noteId)
    queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
  }

  override suspend fun doDeleteNoonlightEmergencyContact(id: Int)
      : UpdateNoonlightProfileResponse? {
    // Deleting an emergency contact returns an UpdateNoonlightProfileResponse, the same response
    // type as a profile update.
    val request = requestBuilder.buildDeleteNoonlightEmergencyContactRequest(id)
    return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  override suspend fun doUpdateNoonlightEmergencyContacts(
      sbProfileEmergencyContacts: SafetyButtonEmergencyContact)
      : UpdateNoonlightProfileResponse? {
    // The single contact object passed in is what the builder turns into the update request.
    val request =
        requestBuilder.buildUpdateNoonlightEmergencyContactsRequest(sbProfileEmergencyContacts)
    return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  override suspend fun doGetCountriesInfo(countryId: Int): GetCountriesInfoResponse? {
      // The country id is passed to the builder unchecked.
      val request = requestBuilder.buildGetCountriesInfoRequest(countryId)
      // Unlike the other Noonlight suspend calls, this one uses getResponse rather than
      // getMicroApiResponse.
      return coroutinesSyncResponseHandler.getResponse(request)
  }

  override suspend fun doGetSupportedCountries(): GetSupportedCountriesResponse? {
      val request = requestBuilder.buildGetSupportedCountriesRequest()
      // The result is nullable, as with the other micro-API suspend calls.
      return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  /**
   * This is the only suspend method here with a non-null return type. It also takes the customer
   * id as a parameter instead of reading the selected customer.
   */
  override suspend fun doGetGeoLocationSettings(customerId: Int): GetGeoLocationSettingsResponse {
    val request = requestBuilder.buildGetGeoLocationSettingsRequest(customerId)
    // Like the countries-info call, this uses getResponse rather than the micro-API variant.
    return coroutinesSyncResponseHandler.getResponse(request)
  }

  override suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse? {
    // Fetches every check-in in one call, with no paging arguments.
    val request = requestBuilder.buildGetAllSafetyButtonCheckInRequest()
    return coroutinesSyncResponseHandler.getMicroApiResponse(request)
  }

  /**
   * The flag is passed through the builder into the request together with the currently selected
   * customer id.
   */
  override fun sendGetPushNotificationsSettingsRequest(userAccountAllowsPanic: Boolean) {
    val request = requestBuilder.buildGetPushNotificationSettingsRequest(
        mAppNetworkInterface.selectedCustomerId,
        userAccountAllowsPanic)
    // This queues through queueBaseModelRequest, like the account-status call, but uses a listener
    // from the builder's push-settings factory instead of a micro-API listener.
    queueBaseModelRequest(
        request,
        requestBuilder.buildGetPushNotificationSettingsRequestListener(request, mAppNetworkInterface))
  }
}
