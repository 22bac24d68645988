/*
 * Builds the request objects that the caregiver clients send. Each build method constructs one
 * request class and passes its arguments straight to the constructor in the same order, with no
 * checks or defaults. It declares no state of its own, so a client can share one instance or make
 * its own, as the clients' default constructor arguments do. On top of FamilyCircleRequestBuilder
 * it adds builders for requests from several feature packages, plus a factory for micro API
 * request listeners.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddMpersDeviceAsCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.CreateFamilyCircleProfileRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.CreateMyFamilyCircleProfileRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.DeleteFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverFenceListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverStepsHistoryListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetEligibleFamilyCircleParticipantLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleNotificationSubscribersRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyMemberInviteLinkRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.RemoveAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SendAmbientCareReceiverWelcomeLetterRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SendQueryLocationCommandRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SetAmbientCareReceiverPrimaryFenceRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.UpdateFamilyCircleProfileNicknameRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.ValidateAmbientCareReceiverLoginRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceivingSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.core.client.FamilyCircleRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.GetParticipantIdForCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetCustomerAccountInstallAddressRequest
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Every method is expression-bodied, so its inferred return type is exactly the request class it
 * constructs.
 */
class CareGiverRequestBuilder : FamilyCircleRequestBuilder() {
    fun buildSendAmbientCareReceiverWelcomeLetterRequest(
        customerId: Int,
        participantId: Int
    ) = SendAmbientCareReceiverWelcomeLetterRequest(customerId, participantId)

    fun buildGetFamilyMemberInviteLinkRequest(
        customerId: Int,
        participantId: Int
    ) = GetFamilyMemberInviteLinkRequest(customerId, participantId)

    /**
     * The same CreateFamilyCircleProfileParams type feeds both this request and the Mpers device
     * request below, so one filled-in params object can serve either.
     */
    fun buildCreateFamilyCircleProfileRequest(
        customerId: Int,
        createFamilyCircleProfileParams: CreateFamilyCircleProfileParams
    ) = CreateFamilyCircleProfileRequest(customerId, createFamilyCircleProfileParams)

    fun buildAddMpersDeviceAsCareReceiverRequest(
        customerId: Int,
        createFamilyCircleProfileParams: CreateFamilyCircleProfileParams
    ) = AddMpersDeviceAsCareReceiverRequest(customerId, createFamilyCircleProfileParams)

    /**
     * The four values keep the order in which AmbientPhotoEditorClientImpl passes them; swapping
     * imageType and encodedImage would still compile, since both are Strings.
     */
    fun buildAddFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int,
        imageType: String,
        encodedImage: String
    ) = AddFamilyCircleProfilePhotoRequest(
        customerId,
        participantId,
        imageType,
        encodedImage
    )

    /**
     * fenceId is a String here but a Long in buildSetAmbientCareReceiverPrimaryFenceRequest, so
     * callers must convert between the two forms themselves.
     */
    fun buildCreateMyFamilyCircleProfileRequest(customerId: Int, nickname: String, fenceId: String) =
        CreateMyFamilyCircleProfileRequest(customerId, nickname, fenceId)

    /**
     * Needs only the customer id, unlike the participant-scoped builders.
     */
    fun buildGetFamilyCircleParticipantsRequest(customerId: Int) =
        GetFamilyCircleParticipantsRequest(customerId)

    /**
     * Used by AmbientLoginInformationClientImpl; summaryType becomes the third constructor
     * argument unchanged.
     */
    fun buildGetAmbientCareReceiverEventsSummaryRequest(
        customerId: Int,
        participantId: Int,
        summaryType: Int
    ) = GetAmbientCareReceiverEventsSummaryRequest(customerId, participantId, summaryType)

    /**
     * The email address is passed on without trimming or format checks.
     */
    fun buildValidateAmbientCareReceiverLoginRequest(
        customerId: Int,
        emailAddress: String
    ) = ValidateAmbientCareReceiverLoginRequest(customerId, emailAddress)

    fun buildGetAllFencesForCustomerRequest(customerId: Int) =
        GetAllFencesForCustomerRequest(customerId)

    /**
     * Called from AmbientEditNameClientImpl, whose suspending method sends the result through the
     * coroutine response handler instead of the queue.
     */
    fun buildUpdateFamilyCircleProfileNicknameRequest(
        customerId: Int,
        participantId: Int,
        nickname: String
    ) = UpdateFamilyCircleProfileNicknameRequest(customerId, participantId, nickname)

    fun buildRemoveAmbientCareReceiverRequest(
        customerId: Int,
        participantId: Int
    ) = RemoveAmbientCareReceiverRequest(customerId, participantId)

    /**
     * Used by the delete call in AmbientLoginInformationClientImpl, which queues the result.
     */
    fun buildDeleteFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int
    ) = DeleteFamilyCircleProfilePhotoRequest(customerId, participantId)

    fun buildGetEligibleFamilyCircleParticipantLoginsRequest(
        customerId: Int
    ) = GetEligibleFamilyCircleParticipantLoginsRequest(customerId)

    /**
     * There are two fence requests: this per-participant list, and
     * buildGetAllFencesForCustomerRequest, which takes only the customer id.
     */
    fun buildGetAmbientCareReceiverFenceListRequest(customerId: Int, participantId: Int) =
        GetAmbientCareReceiverFenceListRequest(customerId, participantId)

    /**
     * fenceId is a Long here, unlike the String fence id taken by
     * buildCreateMyFamilyCircleProfileRequest.
     */
    fun buildSetAmbientCareReceiverPrimaryFenceRequest(
        customerId: Int,
        participantId: Int,
        fenceId: Long
    ) = SetAmbientCareReceiverPrimaryFenceRequest(customerId, participantId, fenceId)

    fun buildGetAmbientCareReceiverStepsHistoryListRequest(customerId: Int, participantId: Int) =
        GetAmbientCareReceiverStepsHistoryListRequest(customerId, participantId)

    fun buildGetParticipantIdForCareReceiverRequest(customerId: Int) =
        GetParticipantIdForCareReceiverRequest(customerId)

    fun buildGetCustomerAccountInstallAddressRequest(
        customerId: Int
    ) = GetCustomerAccountInstallAddressRequest(customerId)

    fun buildGetFamilyCircleNotificationSubscribersRequest(customerId: Int) =
        GetFamilyCircleNotificationSubscribersRequest(customerId)

    /**
     * This request class is imported from the carereceiver package; like the geoservices, voice
     * and msa requests here, it is still built through this same builder.
     */
    fun buildGetAmbientCareReceivingSettingsRequest(customerId: Int, participantId: Int) =
        GetAmbientCareReceivingSettingsRequest(customerId, participantId)

    /**
     * Unlike the other methods, this returns a listener rather than a request. It pairs the given
     * MicroApiRequest with the AppNetworkInterface in a BaseMicroApiRequestListener of the same
     * response type T, and T must be a BaseResponse subtype.
     */
    fun <T : BaseResponse> buildMicroApiRequestListener(
        microApiRequest: MicroApiRequest<T>,
        appNetworkInterface: AppNetworkInterface
    ) = BaseMicroApiRequestListener(microApiRequest, appNetworkInterface)

    fun buildGetCustomerPermissionsRequest(
        customerId: Int
    ) = GetCustomerPermissionsRequest(customerId)

    /**
     * Scoped to a participant like most builders here: both ids go straight to
     * SendQueryLocationCommandRequest.
     */
    fun buildSendQueryLocationCommandRequest(customerId: Int, participantId: Int) =
        SendQueryLocationCommandRequest(customerId, participantId)
}
