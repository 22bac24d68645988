/*
 * Runs the family circle settings screen for one care receiver. onStart finds that receiver in the
 * cached participants response, or takes the current user when no id was given, then sets the
 * title and remove button. It then either shows the sub-menu fragments at once or shows loading
 * until data arrives. Each start requests fresh participants. For the user's own profile with
 * write permission, it also requests care-receiving settings unless registration status is 4.
 * Responses come back through onUpdate, which resolves careReceiverId again and replaces the
 * fragments. onViewCreated should set careReceiverId before onStart reads it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyCircleSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.FamilyCircleSettingsStringResMapper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Every collaborator except the application has a default, so callers may pass only the
 * application.
 */
class FamilyCircleSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils(),
    private val stringResMapper: FamilyCircleSettingsStringResMapper =
        FamilyCircleSettingsStringResMapper
) : AlarmPresenterImpl<FamilyCircleSettingsView, FamilyCircleSettingsClient>(
        application,
        msaManager,
        requestProcessor
    ),
        FamilyCircleSettingsPresenter {

    /**
     * -1 means no receiver was chosen, so the current user from the cache is used instead. It is
     * overwritten with the resolved id in onStart and in the participants handler.
     */
    private var careReceiverId = -1
    private val modelFactory = injectorUtils.provideUiModelFactory()
    private val ambientCareGiverUtils = injectorUtils.provideAmbientCareGiverUtils()

    override fun createClient(): FamilyCircleSettingsClient {
        // The presenter passes itself to the client, so the client's responses can reach this
        // presenter.
        return FamilyCircleSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated(careReceiverId: Int) {
        this.careReceiverId = careReceiverId
    }

    /**
     * This getter and the three below are read fresh on each access, so they follow the latest
     * careReceiverId and cached responses.
     */
    private val isOwnProfile get() = ambientCareGiverUtils.isOwnProfile(mAlarmApplication, careReceiverId)

    private val hasWritePermission get() = ambientCareGiverUtils.hasFCParticipantWritePermission(mMsaManager)

    private val cachedFamilyCircleParticipantsResponse: GetFamilyCircleParticipantsResponse?
        get() = mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)

    /**
     * This is null when no AmbientCareReceiverDataResponse is cached. Null never equals 4, so that
     * case takes the settings-request branch.
     */
    private val deviceRegistrationStatus: Int?
        get() = mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData?.deviceRegistrationStatus

    override fun onStart() {
        super.onStart()
        // Update the title, if possible
        val cachedUser = cachedFamilyCircleParticipantsResponse?.let {
            // If no id specified, use current user, else find user with id
            if (careReceiverId != -1) {
                it.ambientCareReceiverItems.find { user -> user.careReceiverId == careReceiverId }
            } else {
                it.currentUser
            }
        }
        updateTitle(cachedUser)
        // Request FC data and updated Recipient settings
        client?.doGetFamilyCircleParticipants()

        // With no cached user, loading stays on until the participants response replaces the
        // fragments.
        val careReceiverItem = cachedUser
        if (careReceiverItem == null) {
            view?.updateLoading(true)
        } else {
            // This swaps -1 for the real id before isOwnProfile is checked and the fragments are
            // built.
            careReceiverId = careReceiverItem.careReceiverId
            when {
                // If this is our user and we have write permission, make sure we have data to render the sub-menus
                isOwnProfile && hasWritePermission -> {
                    // With device registration status 4, open the sub-menus without data
                    if (deviceRegistrationStatus == 4) {
                        replaceFragmentsAndStopLoading()
                    } else {
                        // With settings already cached, the fragments render at once as
                        // registered, while the request below still refreshes them.
                        if (mAlarmApplication.getCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java) != null) {
                            replaceFragmentsAndStopLoading(isRegistered = true)
                        } else {
                            view?.updateLoading(true)
                        }
                        client?.doGetAmbientCareReceivingSettingsRequest(
                            mAlarmApplication.selectedCustomerId, careReceiverId
                        )
                    }
                }
                // If this is not our user, or we have no write permission, nothing to fetch
                else -> {
                    replaceFragmentsAndStopLoading()
                }
            }
        }

        // The remove button is set up only when a cached user is known. Otherwise it is left as it
        // is until a later start.
        if (cachedUser != null) {
            handleRemoveButton(cachedUser)
        }
    }

    private fun updateTitle(cachedUser: AmbientCareReceiverItem?) {
        // The title changes only when the first device has a type. The nickname is passed only for
        // someone else's profile and is null for the user's own.
        val deviceType = cachedUser?.devices?.firstOrNull()?.type
        if (deviceType != null) {
            view?.updateTitle(deviceType, cachedUser?.nickName.takeIf { !isOwnProfile })
        }
    }

    @Suppress("ReturnCount")
    private fun handleRemoveButton(user: AmbientCareReceiverItem) {
        // The button is hidden when the edit-info permission check fails or the user is a client.
        if (
            !hasSufficientPermissions(injectorUtils.provideFamilyCircleEditInfoPermissionChecker()) ||
            user.isClient
        ) {
            view?.hideRemoveButton()
            return
        }
        // When the user has no devices, type 0 picks the button text.
        view?.updateRemoveButton(
            stringResMapper.getRemoveButtonTextResId(user.devices.firstOrNull()?.type ?: 0)
        )
    }

    override fun onRemoveRecipientConfirmed() {
        view?.updateLoading(true)
        // This removes the receiver id resolved by onStart or the participants handler, not
        // necessarily the one passed to onViewCreated.
        client?.doRemoveAmbientCareReceiverRequest(mAlarmApplication.selectedCustomerId, careReceiverId)
    }

    override fun onRemoveRecipientClicked() {
        view?.let {
            // The type falls back to -1 when there is no cache, no matching user or no device.
            // Note that the remove button text uses 0 instead.
            val type = cachedFamilyCircleParticipantsResponse
                ?.findUserByCareReceiverId(careReceiverId)
                ?.devices?.firstOrNull()?.type ?: -1
            it.showRemoveRecipientDialog(modelFactory.getRemoveRecipientDialogModel(type))
        }
    }

    /**
     * Responses of any other type are ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is GetFamilyCircleParticipantsResponse -> handleGetFamilyCircleParticipantsResponse(response)
            is RemoveAmbientCareReceiverResponse -> handleRemoveAmbientCareReceiverResponse(response)
            is GetAmbientCareReceivingSettingsResponse -> handleGetAmbientCareReceivingSettingsResponse()
        }
    }

    private fun handleRemoveAmbientCareReceiverResponse(response: RemoveAmbientCareReceiverResponse) {
        // On success the screen closes. On failure loading just stops and the screen stays open.
        if (response.isSuccess) {
            view?.finishFragment()
        } else {
            view?.updateLoading(false)
        }
    }

    private fun handleGetAmbientCareReceivingSettingsResponse() {
        // Any settings response counts as registered; its content is not read here.
        replaceFragmentsAndStopLoading(isRegistered = true)
    }

    private fun handleGetFamilyCircleParticipantsResponse(
        response: GetFamilyCircleParticipantsResponse
    ) {
        // Matched against careReceiverId as it was before the reassignment below.
        val cachedUser by lazy {
            // After this response, we should have all users
            response.ambientCareReceiverItems.find { user ->
                user.careReceiverId == careReceiverId
            }
        }

        // Example: if careReceiverId is -1, no item matches, so the current user is used and
        // careReceiverId becomes that user's id.
        val user = cachedUser ?: response.currentUser
        // With neither a match nor a current user, this falls back to -1, so the next onStart
        // looks up the current user again. Stored before the when, so isOwnProfile and the
        // fragments use the resolved id.
        careReceiverId = user?.careReceiverId ?: -1
        when {
            // If this is our user and we have write permission, make sure we have data to render the sub-menus
            isOwnProfile && hasWritePermission -> {
                // With device registration status 4, open the sub-menus without data
                if (deviceRegistrationStatus == 4) {
                    replaceFragmentsAndStopLoading()
                } else {
                    // The request uses the resolved user's id, which now equals careReceiverId.
                    user?.let {
                        client?.doGetAmbientCareReceivingSettingsRequest(
                            mAlarmApplication.selectedCustomerId, it.careReceiverId
                        )
                    }
                }
            }
            // If this is not our user, or we have no write permission, nothing to fetch
            else -> {
                replaceFragmentsAndStopLoading()
            }
        }

        // The title is refreshed after the id is resolved, so it reflects the user picked above.
        updateTitle(user)
    }

    /**
     * Fragments are built for the current careReceiverId. isRegistered defaults to false for
     * status 4 and for the paths without own-profile write access. When no view is attached,
     * nothing happens.
     */
    private fun replaceFragmentsAndStopLoading(isRegistered: Boolean = false) {
        view?.let {
            it.replaceFragments(careReceiverId, isRegistered)
            it.updateLoading(false)
        }
    }
}
