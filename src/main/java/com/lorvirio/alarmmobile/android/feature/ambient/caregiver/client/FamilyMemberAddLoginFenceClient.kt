/*
 * Declares a coroutine-based client for a caregiver family-circle flow: it reads a customer's
 * fences, install address, permissions, family circle participants and care-receiver data, and it
 * creates family circle profiles, adds a device as a care receiver and uploads a profile photo.
 * Each method suspends and returns its parsed response directly. Each also takes an optional
 * listener that defaults to null, so callers may omit it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateFamilyCircleProfileResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateMyFamilyCircleProfileResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.CustomerAccountInstallAddressResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Extends AlarmClient, so any implementation also carries that base client contract, including the
 * update-relevance check.
 */
interface FamilyMemberAddLoginFenceClient : AlarmClient {
    /**
     * Takes an explicit customerId, so the caller chooses which customer's fences are fetched.
     */
    suspend fun doGetAllFencesForCustomerResponse(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>? = null
    ): GetAllFencesForCustomerResponse

    suspend fun doGetCustomerAccountInstallAddressResponse(
        customerId: Int,
        listener: BaseModelRequestListener<CustomerAccountInstallAddressResponse>? = null
    ): CustomerAccountInstallAddressResponse

    /**
     * Shares its parameter type with doAddMpersDeviceAsCareReceiverV2, so one
     * CreateFamilyCircleProfileParams value can feed either request.
     */
    suspend fun doCreateFamilyCircleProfile(
        params: CreateFamilyCircleProfileParams,
        listener: BaseModelRequestListener<CreateFamilyCircleProfileResponse>? = null
    ): CreateFamilyCircleProfileResponse

    suspend fun doAddMpersDeviceAsCareReceiverV2(
        params: CreateFamilyCircleProfileParams,
        listener: BaseModelRequestListener<AddMpersDeviceAsCareReceiverResponse>? = null
    ): AddMpersDeviceAsCareReceiverResponse

    /**
     * profileId identifies the existing profile that receives the photo; photoName and photoPath
     * go to the request builder as given.
     */
    suspend fun doAddFamilyCircleProfilePhoto(
        profileId: Int,
        photoName: String,
        photoPath: String,
        listener: BaseModelRequestListener<AddFamilyCircleProfilePhotoResponse>? = null
    ): AddFamilyCircleProfilePhotoResponse

    /**
     * Takes only a first and last name; no customer id appears here, so an implementation must
     * supply one itself.
     */
    suspend fun doCreateMyFamilyCircleProfile(
        firstName: String,
        lastName: String,
        listener: BaseModelRequestListener<CreateMyFamilyCircleProfileResponse>? = null
    ): CreateMyFamilyCircleProfileResponse

    /**
     * Has no customer parameter, so the list it returns depends on how the implementation chooses
     * the customer.
     */
    suspend fun doGetAmbientCareReceiversListResponse(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>? = null
    ): GetFamilyCircleParticipantsResponse

    suspend fun doGetCustomerPermissionsResponse(
        customerId: Int,
        listener: BaseModelRequestListener<GetCustomerPermissionsResponse>? = null
    ): GetCustomerPermissionsResponse

    /**
     * Both careReceiverId and dataType are plain ints passed through to the request.
     */
    suspend fun doGetAmbientCareReceiverDataResponse(
        careReceiverId: Int,
        dataType: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>? = null
    ): AmbientCareReceiverDataResponse
}
