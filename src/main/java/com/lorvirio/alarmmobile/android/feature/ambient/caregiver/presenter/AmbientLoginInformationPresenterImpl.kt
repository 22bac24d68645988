/*
 * Shows one care receiver's profile and routes screen taps to navigation or to photo changes. The
 * profile covers the photo, nickname and login id, plus the primary location and device once
 * onboardingStatus is 2. Data arrives two ways: onStart reads the cached family-circle
 * participants response, and onUpdate handles fresh participants or events-summary responses. Both
 * paths end in updateUiLayout. Photo work goes to an inner AmbientProfilePhotoPresenter that is
 * attached next to the main view, while this class patches the cached participant so later reads
 * see photo changes. Removing a photo sends a delete request, and its response starts an
 * events-summary request whose result redraws the screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

internal class AmbientLoginInformationPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private var careReceiverId: Int,
        private val injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils(),
        private val photoPresenter: AmbientProfilePhotoPresenter = AmbientProfilePhotoPresenterImpl()
) : AlarmPresenterImpl<AmbientLoginInformationView, AmbientLoginInformationClient>(
        application,
        msaManager,
        requestProcessor
), AmbientLoginInformationPresenter, AmbientProfilePhotoPresenter {
    private val utils = injectorUtils.provideAmbientCareGiverUtils()
    private var profilePhotoPath: String = ""
    private val mpersPermissionChecker = injectorUtils.provideMpersPermissionChecker()

    /**
     * Edit-info permission allows editing any profile, participant-write permission allows editing
     * only the user's own profile, and any other case is read-only.
     */
    private fun isEditable(): Boolean {
        return when {
            utils.hasFCEditInfoPermission(mMsaManager) -> {
                true
            }
            utils.hasFCParticipantWritePermission(mMsaManager) -> {
                utils.isOwnProfile(mAlarmApplication, careReceiverId)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Null when no participants response is cached or it has no entry for careReceiverId; callers
     * then skip their work or fall back to empty strings.
     */
    private fun getCachedAmbientCareReceiverItem(): AmbientCareReceiverItem? {
        return mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
                ?.findUserByCareReceiverId(careReceiverId)
    }

    private fun getCachedNickName(): String {
        return getCachedAmbientCareReceiverItem()?.nickName ?: ""
    }

    override fun createClient(): AmbientLoginInformationClientImpl {
        return AmbientLoginInformationClientImpl(
                mAlarmApplication,
                mRequestProcessor,
                this
        )
    }

    override fun attachView(view: AmbientLoginInformationView?, properties: ViewProperties?) {
        super.attachView(view, properties)
        // photoPresenter gets the same view, so its photo callbacks reach this screen as well.
        photoPresenter.attachView(view)
    }

    override fun onStart() {
        super.onStart()
        // Draws straight from the cache so the screen is filled before any response arrives;
        // nothing is drawn if the cache has no entry for this receiver.
        getCachedAmbientCareReceiverItem()?.let {
            updateUiLayout(it)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // After a photo delete, the events summary is fetched again so the redraw reflects the
        // server's state; other response types are ignored.
        when (response) {
            is GetFamilyCircleParticipantsResponse -> handleGetFamilyCircleParticipantsResponse(response)
            is GetAmbientCareReceiverEventsSummaryResponse -> handleGetAmbientCareReceiverEventsSummaryResponse(response)
            is DeleteFamilyCircleProfilePhotoResponse -> client?.doGetAmbientCareReceiverEventsSummaryRequest(mAlarmApplication.selectedCustomerId, careReceiverId, 1)
        }
    }

    override fun onAddEditPhotoButtonClicked() {
        // Clears the photo presenter's current photo before the add/edit flow starts. Unlike
        // onRemovePhotoButtonClicked, this sends no delete request and leaves the cache untouched.
        photoPresenter.onRemovePhotoButtonClicked()
        photoPresenter.onAddEditPhotoButtonClicked()
    }

    override fun onNicknameClicked() {
        view?.navigateToEditNickname(careReceiverId, getCachedNickName())
    }

    override fun onRemovePhotoButtonClicked() {
        // The delete request is only queued here; the cache entry and view are updated at once
        // without waiting, showing the initial drawable built from the nickname.
        photoPresenter.onRemovePhotoButtonClicked()
        client?.doDeleteFamilyCircleProfilePhotoRequest(
                mAlarmApplication.selectedCustomerId,
                careReceiverId
        )
        getCachedAmbientCareReceiverItem()?.let {
            it.profilePhotoUrl = ""
            view?.showInitial(injectorUtils.provideInitialDrawable(mAlarmApplication.context, it.nickName))
        }
    }

    override fun onPrimaryDeviceClicked() {
        // Passes an empty description when the cache entry, its first device or the permission
        // data is missing.
        view?.navigateToPrimaryDevice(
                careReceiverId,
                getCachedAmbientCareReceiverItem()
                        ?.fistDevice
                        ?.myCirclePermissions
                        ?.ambientPrimaryDeviceDescription ?: ""
        )
    }

    override fun onPrimaryLocationClicked() {
        view?.navigateToPrimaryLocation(careReceiverId)
    }

    override fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String) {
        this.profilePhotoPath = profilePhotoPath
        // The local path replaces profilePhotoUrl in the cache, so a later onStart shows this path
        // until a fresh response overwrites the entry.
        getCachedAmbientCareReceiverItem()?.let {
            it.profilePhotoUrl = profilePhotoPath
        }
        photoPresenter.onProfilePhotoEdited(profilePhotoPath, encodedImage)
    }

    private fun handleGetAmbientCareReceiverEventsSummaryResponse(response: GetAmbientCareReceiverEventsSummaryResponse) {
        updateUiLayout(response.ambientCareReceiverItem)
    }

    private fun handleGetFamilyCircleParticipantsResponse(response: GetFamilyCircleParticipantsResponse) {
        updateUiLayout(response.findUserByCareReceiverId(careReceiverId))
    }

    /**
     * Null input leaves the view untouched; isEditable is evaluated again for each call, so
     * permission checks run on every redraw.
     */
    private fun updateUiLayout(careReceiverItem: AmbientCareReceiverItem?) {
        careReceiverItem?.apply {
            if (profilePhotoUrl.isNotEmpty()) {
                profilePhotoPath = profilePhotoUrl
            }
            view?.updateProfilePhoto(profilePhotoUrl, injectorUtils.provideInitialDrawable(mAlarmApplication.context, nickName), isEditable())
            view?.setReadOnlyMode(isEditable())
            view?.updateNickName(nickName)
            // Location and device rows are filled only when onboardingStatus is 2; the location is
            // the name of the first fence marked isPrimaryFence, or empty if there is none.
            if (onboardingStatus == 2) {
                view?.updatePrimaryLocation(fistDevice?.fences?.firstOrNull { it.isPrimaryFence }?.fenceName ?: "")
                // The primary device row is written only when the multi-system access manager
                // reports that mpersPermissionChecker's permissions are not sufficient.
                if (!mMsaManager.hasSufficientPermissions(mpersPermissionChecker)) {
                    view?.updatePrimaryDevice(fistDevice?.myCirclePermissions?.ambientPrimaryDeviceDescription ?: "")
                }
            }
            // An empty username leaves the login id row as it was.
            if (username.isNotEmpty()) {
                view?.updateLoginId(username)
            }
        }
    }

    /******************************************** PhotoPresenter ********************************************/

    override fun attachView(view: AmbientProfilePhotoView?) {
        // This overload and the two methods below forward straight to photoPresenter, without
        // going through the base presenter's attach.
        photoPresenter.attachView(view)
    }

    override fun getEncodedProfilePhoto(): String {
        return photoPresenter.getEncodedProfilePhoto()
    }

    override fun onProfilePhotoPicked(photoPath: String) {
        photoPresenter.onProfilePhotoPicked(photoPath)
    }
}
