/*
 * Implements the family-member add/login/fence client by building each request with
 * CareGiverRequestBuilder and handing it to the inherited coroutinesSyncResponseHandler. The
 * caller suspends until getResponse yields the typed response. Methods that take a customerId use
 * it as given. Profile creation, device add, photo upload and participant listing instead read
 * mAppNetworkInterface.selectedCustomerId at call time, so they act on whichever customer is
 * currently selected. isUpdateRelevant tells the base client which request types this client
 * responds to.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddMpersDeviceAsCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.CreateFamilyCircleProfileRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.CreateMyFamilyCircleProfileRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateFamilyCircleProfileResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateMyFamilyCircleProfileResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetCustomerAccountInstallAddressRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.CustomerAccountInstallAddressResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * application, requestProcessor and clientListener are forwarded unchanged to AlarmClientImpl.
 * requestBuilder defaults to a fresh CareGiverRequestBuilder, and passing a different one changes
 * how every request here is built.
 */
class FamilyMemberAddLoginFenceClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, clientListener), FamilyMemberAddLoginFenceClient {

    /**
     * Matches type against full canonical class names, so a fully qualified name such as the one
     * for GetAllFencesForCustomerRequest returns true, while the bare simple name
     * "GetAllFencesForCustomerRequest" returns false. A null type matches no branch and returns
     * false.
     */
    override fun isUpdateRelevant(type: String?): Boolean {
        return when {
            // Seven request classes are listed, and only an exact string equality with one of them
            // makes this method return true.
            AddMpersDeviceAsCareReceiverRequest::class.java.canonicalName == type -> true
            GetAllFencesForCustomerRequest::class.java.canonicalName == type -> true
            GetCustomerAccountInstallAddressRequest::class.java.canonicalName == type -> true
            CreateFamilyCircleProfileRequest::class.java.canonicalName == type -> true
            CreateMyFamilyCircleProfileRequest::class.java.canonicalName == type -> true
            GetFamilyCircleParticipantsRequest::class.java.canonicalName == type -> true
            AddFamilyCircleProfilePhotoRequest::class.java.canonicalName == type -> true
            else -> false
        }
    }

    /**
     * The customer comes from the argument, not from the selected customer, so this can query a
     * customer other than the selected one.
     */
    override suspend fun doGetAllFencesForCustomerResponse(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>?
    ): GetAllFencesForCustomerResponse {
        return coroutinesSyncResponseHandler.getResponse(requestBuilder.buildGetAllFencesForCustomerRequest(customerId))
    }

    override suspend fun doGetCustomerAccountInstallAddressResponse(
        customerId: Int,
        listener: BaseModelRequestListener<CustomerAccountInstallAddressResponse>?
    ): CustomerAccountInstallAddressResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildGetCustomerAccountInstallAddressRequest(
                customerId
            )
        )
    }

    /**
     * The customer id is read from mAppNetworkInterface at call time, so the profile is created
     * for whichever customer is selected at the moment of the call.
     */
    override suspend fun doCreateFamilyCircleProfile(
        params: CreateFamilyCircleProfileParams,
        listener: BaseModelRequestListener<CreateFamilyCircleProfileResponse>?
    ): CreateFamilyCircleProfileResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildCreateFamilyCircleProfileRequest(
                mAppNetworkInterface.selectedCustomerId,
                params
            )
        )
    }

    /**
     * Builds the add-device request from the same params type as profile creation, again scoped to
     * the currently selected customer.
     */
    override suspend fun doAddMpersDeviceAsCareReceiverV2(
        params: CreateFamilyCircleProfileParams,
        listener: BaseModelRequestListener<AddMpersDeviceAsCareReceiverResponse>?
    ): AddMpersDeviceAsCareReceiverResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildAddMpersDeviceAsCareReceiverRequest(
                mAppNetworkInterface.selectedCustomerId,
                params
            )
        )
    }

    /**
     * The selected customer id goes in together with profileId, so the profile is expected to
     * belong to that customer for the upload to match.
     */
    override suspend fun doAddFamilyCircleProfilePhoto(
        profileId: Int,
        photoName: String,
        photoPath: String,
        listener: BaseModelRequestListener<AddFamilyCircleProfilePhotoResponse>?
    ): AddFamilyCircleProfilePhotoResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildAddFamilyCircleProfilePhotoRequest(
                mAppNetworkInterface.selectedCustomerId,
                profileId,
                photoName,
                photoPath
            )
        )
    }

    /**
     * Combines the selected customer id with the given names. The caller's own profile is
     * therefore created under the current selection.
     */
    override suspend fun doCreateMyFamilyCircleProfile(
        firstName: String,
        lastName: String,
        listener: BaseModelRequestListener<CreateMyFamilyCircleProfileResponse>?
    ): CreateMyFamilyCircleProfileResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildCreateMyFamilyCircleProfileRequest(
                mAppNetworkInterface.selectedCustomerId,
                firstName,
                lastName
            )
        )
    }

    /**
     * Needs no argument because the participant list is always requested for the selected
     * customer.
     */
    override suspend fun doGetAmbientCareReceiversListResponse(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>?
    ): GetFamilyCircleParticipantsResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildGetFamilyCircleParticipantsRequest(mAppNetworkInterface.selectedCustomerId)
        )
    }

    /**
     * Like the fence and address calls, this uses the passed customerId rather than the selected
     * one.
     */
    override suspend fun doGetCustomerPermissionsResponse(
        customerId: Int,
        listener: BaseModelRequestListener<GetCustomerPermissionsResponse>?
    ): GetCustomerPermissionsResponse {
        return coroutinesSyncResponseHandler.getResponse(requestBuilder.buildGetCustomerPermissionsRequest(customerId))
    }

    /**
     * Care-receiver data is keyed only by careReceiverId and dataType; no customer id is added to
     * this request.
     */
    override suspend fun doGetAmbientCareReceiverDataResponse(
        careReceiverId: Int,
        dataType: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>?
    ): AmbientCareReceiverDataResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildGetAmbientCareReceiverDataRequest(
                careReceiverId,
                dataType
            )
        )
    }
}
