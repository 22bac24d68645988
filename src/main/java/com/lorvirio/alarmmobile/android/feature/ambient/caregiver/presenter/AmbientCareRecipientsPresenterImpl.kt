/*
 * Presents a caregiver's list of care-recipient cards and turns taps on them into navigation or
 * dialogs. In onStart, any cached participants response is drawn at once; without one, a loading
 * state shows. requestLatestData then sends the participants request and, with invite permission,
 * the eligible-logins request. Results come back through onUpdate, and the participants response
 * is mapped into cards, with MPERS device cards added after them when that permission holds. Two
 * flags tie the add button to the eligible-logins request, so a click made while that request is
 * pending is remembered and finished when the response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.extensions.addOrUpdateClientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

/**
 * Collaborators default to new instances, so callers need only pass the application; other
 * instances can be passed in instead.
 */
class AmbientCareRecipientsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils()
) : AlarmPresenterImpl<AmbientCareRecipientsView, AmbientCareRecipientsClient>(application, msaManager, requestProcessor), AmbientCareRecipientsPresenter {

    private val familyCircleInvitePermissionChecker = injectorUtils.provideFamilyCircleInvitePermissionChecker()
    private val mpersPermissionChecker = injectorUtils.provideMpersPermissionChecker()
    private val familyCirclePermissionChecker = injectorUtils.provideFamilyCirclePermissionsChecker()
    private val ambientCardItemUtils = injectorUtils.provideAmbientCardItemUtils(application.context)
    private val careGiverUtils = injectorUtils.provideAmbientCareGiverUtils()
    private val bottomSheetController = injectorUtils.provideFamilyCircleBottomSheetController(mAlarmApplication)
    private val finishSetupClickedUseCase = injectorUtils.provideFamilyCircleFinishSetupClickedUseCase(mAlarmApplication)
    private val ambientManager = injectorUtils.provideAmbientManager(mAlarmApplication)

    /**
     * Set when the add button is clicked while eligible logins are still loading, and cleared once
     * that response has been handled.
     */
    private var wasAddCareRecipientButtonClicked: Boolean = false
    /**
     * Set by every requestLatestData call, even when the permission check skips the
     * eligible-logins request; only the eligible-logins handler clears it.
     */
    private var isWaitingForEligibleLoginsResponse: Boolean = false

    /**
     * Re-evaluated on every read, so a permission change takes effect on the next list build
     * without recreating the presenter.
     */
    private val mpersPermissionGranted: Boolean
        get() = mMsaManager.hasSufficientPermissions(mpersPermissionChecker)

    private val familyCirclePermissionGranted: Boolean
        get() = mMsaManager.hasSufficientPermissions(familyCirclePermissionChecker)

    /**
     * Null when no care-receiver data response is cached or the cached response carries no
     * care-receiver data.
     */
    private val deviceRegistrationStatus: Int?
        get() {
            val ambientCareReceiverDataResponse = mAlarmApplication.getCachedResponse<AmbientCareReceiverDataResponse>(AmbientCareReceiverDataResponse::class.java)
            ambientCareReceiverDataResponse?.let {
                return it.ambientCareReceiverData?.deviceRegistrationStatus
            }
            return null
        }

    override fun createClient(): AmbientCareRecipientsClientImpl {
        return AmbientCareRecipientsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
    }

    override fun onStart() {
        super.onStart()

        // Cached participants render immediately so the list is not blank while the refresh runs.
        val response = mAlarmApplication.getCachedResponse<GetFamilyCircleParticipantsResponse>(GetFamilyCircleParticipantsResponse::class.java)
        response?.let {
            handleReceiverListResponse(it)
        } ?: run { view?.showLoading() }

        requestLatestData()

        // show add button if user has participant invite permissions
        if (mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)) {
            view?.showAddCareRecipientButton()
        }
    }

    /**
     * Dispatches responses by type. A care-receiver data response does not redraw anything; it
     * triggers a fresh participants request instead. Other response types are ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetFamilyCircleParticipantsResponse) {
            handleReceiverListResponse(response)
        } else if (response is GetEligibleFamilyCircleParticipantLoginsResponse) {
            handleGetEligibleFamilyCircleParticipantLoginsResponse(response.eligibleFamilyCircleParticipantLoginItems)
        } else if (response is AmbientCareReceiverDataResponse) {
            client?.doGetFamilyCircleParticipants()
        }
    }

    override fun doRefreshCalled() {
        requestLatestData()
    }

    /**
     * While eligible logins are pending, the choice is deferred: the click is recorded and a
     * progress bar shown, and the eligible-logins handler completes the navigation.
     */
    override fun onAddCareRecipientButtonClicked() {
        if (isWaitingForEligibleLoginsResponse) {
            wasAddCareRecipientButtonClicked = true
            view?.showAddCareRecipientProgressBar()
        } else {
            if (bottomSheetController.shouldShowFamilyCircleBottomSheet()) {
                view?.showAddPeopleActionSheet()
            } else {
                view?.goToLoginInfoFragment()
            }
        }
    }

    /**
     * Picks one action from the card's fields in priority order. Client cards whose onboarding
     * status is not 2 take the onboarding paths; otherwise inviteStatus 2, 1 or 3 each pick a
     * screen or dialog, and any other status does nothing. For example, a client card with
     * onboarding status 1 and registration status 3 runs the finish-setup use case.
     */
    fun onCareReceiverViewClicked(ambientCardItem: AmbientCardItem) {
        if (ambientCardItem.isClient && ambientCardItem.mappedOnboardingStatus != 2) {

            val deviceRegistrationStatus = deviceRegistrationStatus

            // Registration status 4 blocks both onboarding paths; a null status, when nothing is
            // cached, lets them proceed.
            if (deviceRegistrationStatus != null && deviceRegistrationStatus == 4) {
                view?.showOnboardingNotPossibleDialog()
            } else {
                if (ambientCardItem.mappedOnboardingStatus == 0) {
                    view?.startCreateMyProfileFlow()
                } else if (ambientCardItem.mappedOnboardingStatus == 1) {
                    finishSetupClickedUseCase.run(view)
                }
            }

        } else if (ambientCardItem.inviteStatus == 2) {
            if (ambientCardItem.shouldShowDetailInfo) {
                view?.goToCareReceiverDetailsInfoFragment(ambientCardItem.careReceiverId)
            } else {
                view?.showDataSharingTurnedOffDialog(ambientCardItem.nickName, ambientCardItem.isClient)
            }
        } else if (ambientCardItem.inviteStatus == 1) {
            view?.showResendOrRemoveInviteDialog(ambientCardItem.careReceiverId, ambientCardItem.nickName, ambientCardItem.email)
        } else if (ambientCardItem.inviteStatus == 3) {
            view?.goToIMEIConfirmationScreen(ambientCardItem.imeiNumber)
        }
    }

    fun onMpersDeviceViewClicked(imeiNumber: String) {
        view?.goToIMEIConfirmationScreen(imeiNumber)
    }

    /**
     * Resends the permissions of the cached current user's first device, keeping its gps and steps
     * values and passing true for the other two flags. If any step of that chain is null, nothing
     * is sent and no loading state shows.
     */
    override fun sendPermissionUpdate() {
        val response = mAlarmApplication.getCachedResponse<GetFamilyCircleParticipantsResponse>(GetFamilyCircleParticipantsResponse::class.java)
        response?.let {
            it.currentUser?.let { currentUser ->
                currentUser.fistDevice?.let { firstDevice ->
                    firstDevice.myCirclePermissions?.let {
                        view?.showLoading()
                        ambientManager.sendPermissionsUpdate(true, it.gpsAccept, it.stepsAccept, true)
                    }
                }
            }
        }
    }

    /**
     * Runs in presenterScope; when the client is null or the remove request returns null, the
     * coroutine ends without refreshing the list.
     */
    override fun onRemoveCareRecipientOptionSelected(careReceiverId: Int) {
        presenterScope.launch {
            val response = client?.doRemoveAmbientCareReceiverRequest(careReceiverId) ?: return@launch
            // Remove request success, reload care receiver list
            requestLatestData()
        }
    }

    /**
     * A deferred click goes to the action sheet when there is at least one eligible login, or
     * straight to the login-info screen when there are none.
     */
    private fun handleGetEligibleFamilyCircleParticipantLoginsResponse(eligibleFamilyCircleParticipantLoginItems: List<EligibleFamilyCircleParticipantLoginItem>) {
        isWaitingForEligibleLoginsResponse = false
        view?.enableAddCareRecipientButton()

        // If add button was clicked, redirect the user to the correct location depending on response
        if (wasAddCareRecipientButtonClicked) {
            if (eligibleFamilyCircleParticipantLoginItems.isNotEmpty()) {
                view?.showAddPeopleActionSheet()
            } else {
                view?.goToLoginInfoFragment()
            }
            wasAddCareRecipientButtonClicked = false
        }
    }

    private fun requestLatestData() {
        // Set before the requests go out, so an add click made in the meantime is deferred.
        isWaitingForEligibleLoginsResponse = true
        client?.doGetFamilyCircleParticipants()

        // get latest eligible logins if user has participant invite permissions
        if (mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)) {
            client?.doGetEligibleFamilyCircleParticipantLoginsRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    private fun handleReceiverListResponse(careReceiverItemList: GetFamilyCircleParticipantsResponse) {
        // Map care receivers to care receiver cards
        val careReceiverCardList = ambientCardItemUtils.mapCRItemsToCardItems(mAlarmApplication.context, careReceiverItemList.ambientCareReceiverItems, true) { this.onCareReceiverViewClicked(it) }

        val canEditInfo = careGiverUtils.hasFCEditInfoPermission(mMsaManager)
        val disableFCEditInfo = !canEditInfo
        // MPERS cards get a click listener only for users with edit-info permission; without it
        // they get no listener and are built with editing disabled.
        val mpersOnClickListener: ((AmbientCardItem) -> Unit)? = if (canEditInfo) {
            { onMpersDeviceViewClicked(it.imeiNumber) }
        } else {
            null
        }

        val mpersCardItemList = if (mpersPermissionGranted) {
            ambientCardItemUtils.mapMPERSDevicesToAmbientCardItems(careReceiverItemList.unassociatedAmbientDevices, disableFCEditInfo, mpersOnClickListener)
        } else {
            emptyList()
        }

        // Joins the two lists: indexes below the care-receiver count take care-receiver cards, and
        // the rest are offset into the device list. For example, 2 receivers and 3 devices fill
        // indexes 0-1 from receivers and 2-4 from devices 0-2.
        val ambientCareItemsList = MutableList(careReceiverCardList.size + mpersCardItemList.size) { if (it < careReceiverCardList.size) careReceiverCardList[it] else mpersCardItemList[it - careReceiverCardList.size] }

        // With MPERS permission, an empty list shows the no-devices state. Without it, the list is
        // always passed on, even when empty, after a client card is added or updated for users
        // with both family circle and edit-info permission.
        if (mpersPermissionGranted) {
            if (ambientCareItemsList.isEmpty()) {
                view?.showNoDevicesDetected()
            } else {
                view?.updateCareRecipientsList(ambientCareItemsList)
            }
        } else {
            var finalList: List<AmbientCardItem> = ambientCareItemsList
            if (familyCirclePermissionGranted && canEditInfo) {
                finalList = finalList.addOrUpdateClientCardItem(mAlarmApplication.context) { ambientCardItem -> onCareReceiverViewClicked(ambientCardItem) }
            }
            view?.updateCareRecipientsList(finalList)
        }
    }
}
