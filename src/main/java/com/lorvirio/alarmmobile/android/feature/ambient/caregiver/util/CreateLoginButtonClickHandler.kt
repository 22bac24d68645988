/*
 * Runs three create-login flows, each launched as a coroutine in the scope carried by the model,
 * that create a profile or register a device through the client, move the view on, and upload a
 * profile photo when one is set. Each flow reads the client, fence parameters, login model and
 * view from the model. A null client, or a null reply from the creation call, ends the coroutine
 * with nothing further done. The careReceiverId from the creation reply feeds the photo upload
 * and, in the user-profile flow, the data fetch.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateLoginButtonClickModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberAddLoginFenceView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateLoginButtonClickHandler(private val mAlarmApplication: AlarmApplication) {

    /**
     * Registers a device as a care receiver. The view is sent to the completion screen before the
     * photo upload starts, so the upload runs after navigation and its reply is dropped.
     */
    fun handleAddNewMpersProfileState(createLoginButtonClickModel: CreateLoginButtonClickModel): Job =
        createLoginButtonClickModel.coroutineScope.launch {
            val client = createLoginButtonClickModel.client ?: return@launch

            val response = client.doAddMpersDeviceAsCareReceiverV2(
                createLoginButtonClickModel.addCareReceiverFenceParams
            ) ?: return@launch

            createLoginButtonClickModel.view?.goToDeviceSetupCompletedFragment()

            // A blank photo string, whether empty or only whitespace, skips the upload.
            if (createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto.isNotBlank()) {
                uploadProfilePhoto(
                    response.careReceiverId,
                    createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto,
                    createLoginButtonClickModel.client
                )
            }
        }

    /**
     * The steps run strictly in order: create the profile from the nickname and fenceId, fetch
     * permissions and receiver data, upload the photo, then refresh the list. Onboarding starts
     * only after every one of these suspend calls has returned.
     */
    fun handleSetupUserProfileState(createLoginButtonClickModel: CreateLoginButtonClickModel): Job =
        createLoginButtonClickModel.coroutineScope.launch {
            val client = createLoginButtonClickModel.client ?: return@launch

            val response = client.doCreateMyFamilyCircleProfile(
                createLoginButtonClickModel.addCareReceiverFenceParams.nickname,
                createLoginButtonClickModel.addCareReceiverFenceParams.fenceId
            ) ?: return@launch

            // The returned receiver data is not used here; the call is awaited only so its
            // requests finish before the upload.
            handleCreateMyFamilyCircleProfileResponse(
                response.careReceiverId,
                createLoginButtonClickModel.client,
                createLoginButtonClickModel.view
            )

            if (createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto.isNotBlank()) {
                uploadProfilePhoto(
                    response.careReceiverId,
                    createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto,
                    createLoginButtonClickModel.client
                )
            }

            // The list reply is discarded; awaiting it keeps the refresh ahead of onboarding.
            client.doGetAmbientCareReceiversListResponse()

            createLoginButtonClickModel.view?.startOnboardingFlow()
        }

    fun handleAddProfileState(createLoginButtonClickModel: CreateLoginButtonClickModel): Job =
        createLoginButtonClickModel.coroutineScope.launch {
            val client = createLoginButtonClickModel.client ?: return@launch

            val response = client.doCreateFamilyCircleProfile(
                createLoginButtonClickModel.addCareReceiverFenceParams
            ) ?: return@launch

            // The id comes from the server reply, while nickname and email come from the login
            // model rather than the fence parameters.
            createLoginButtonClickModel.view?.goToFamilyMemberInviteInfoFragment(
                response.careReceiverId,
                createLoginButtonClickModel.familyMemberLoginModel.nickname,
                createLoginButtonClickModel.familyMemberLoginModel.emailAddress
            )

            if (createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto.isNotBlank()) {
                uploadProfilePhoto(
                    response.careReceiverId,
                    createLoginButtonClickModel.familyMemberLoginModel.encodedProfilePhoto,
                    createLoginButtonClickModel.client
                )
            }
        }

    /**
     * Returns null without a request when the client is null, so callers can pass the model's
     * nullable client directly.
     */
    internal suspend fun uploadProfilePhoto(careReceiverId: Int, encodedProfilePhoto: String, client: FamilyMemberAddLoginFenceClient?): AddFamilyCircleProfilePhotoResponse? {
        if (client == null) return null

        // The format argument is the fixed literal "jpg" for every upload.
        return client.doAddFamilyCircleProfilePhoto(
            careReceiverId,
            "jpg",
            encodedProfilePhoto
        )
    }

    /**
     * Shows the loading bar, then requests permissions and receiver data in sequence. Both
     * requests use the application's selectedCustomerId as it reads at each call.
     */
    internal suspend fun handleCreateMyFamilyCircleProfileResponse(
        careReceiverId: Int,
        client: FamilyMemberAddLoginFenceClient?,
        view: FamilyMemberAddLoginFenceView?
    ): AmbientCareReceiverDataResponse? {
        if (client == null) return null

        view?.showLoadingBar()

        client.doGetCustomerPermissionsResponse(mAlarmApplication.selectedCustomerId)

        return client.doGetAmbientCareReceiverDataResponse(
            mAlarmApplication.selectedCustomerId,
            careReceiverId
        )
    }
}
