/*
 * Drives a dashboard card that lists family circle care receivers and unassociated devices for a
 * caregiver. Responses cached on the application act as the source of truth: the participants
 * list, the dashboard, the eligible logins and the care receiver data. shouldRefreshCard compares
 * the cached participants response with the last one it saw and stores the newer one.
 * doRefreshCalled then rebuilds the card items from that stored snapshot in reloadCard. In the
 * get-started state an eligible-logins request goes out through the client, and two flags link
 * that pending request to a tap on the invite button made before it returns.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.extensions.updateClientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientAddFamilyCircleParticipantNavigationListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.MpersPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.usecases.FamilyCircleFinishSetupClickedUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCardItemUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleGetStartedButtonPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleInvitePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class CardAmbientCareGiverPresenterImpl :
    AlarmPresenterImpl<CardAmbientCareGiverView, FamilyCircleEligibleParticipantLoginsClient>,
    CardAmbientCareGiverPresenter {

    private val familyCircleGetStartedButtonPermissionChecker: FamilyCircleGetStartedButtonPermissionChecker
    private val mPersPermissionChecker: MpersPermissionChecker
    private val familyCirclePermissionChecker: FamilyCirclePermissionsChecker
    private val familyCircleInvitePermissionChecker: FamilyCircleInvitePermissionChecker
    /**
     * Last participants response seen by shouldRefreshCard, and the only data reloadCard builds
     * items from, so a refresh before any snapshot is stored produces empty lists. Cleared in
     * onViewCreated, so the first cached response after view creation always counts as a change.
     */
    private var careReceiversListResponse: GetFamilyCircleParticipantsResponse? = null

    private val ambientCardItemUtils: AmbientCardItemUtils
    private val careGiverUtils: AmbientCareGiverUtils
    private val finishSetupClickedUseCase: FamilyCircleFinishSetupClickedUseCase
    private val ambientManager: AmbientManager

    /**
     * True from the moment the eligible-logins request is sent until
     * handleEligibleFamilyCircleParticipantLoginsResponse runs; while it is true, invite taps are
     * deferred instead of reading the cache.
     */
    private var isWaitingForEligibleLoginsResponse = false
    /**
     * Records a tap made while the request was pending, so the response handler performs that
     * navigation once and then clears it.
     */
    private var wasInviteCareRecipientButtonClicked = false

    /**
     * Defaults let callers pass only the application; every checker, helper, use case and manager
     * comes from the injector, so passing a different injector replaces them all.
     */
    @SuppressLint("VisibleForTests")
    constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        injector: CareGiverInjectorUtils = CareGiverInjectorUtils()
    ) : super(application, msaManager, requestProcessor) {
        familyCircleGetStartedButtonPermissionChecker = injector.provideFamilyCircleGetStartedButtonPermissionChecker()
        mPersPermissionChecker = injector.provideMpersPermissionChecker()
        familyCirclePermissionChecker = injector.provideFamilyCirclePermissionsChecker()
        familyCircleInvitePermissionChecker = injector.provideFamilyCircleInvitePermissionChecker()
        ambientCardItemUtils = injector.provideAmbientCardItemUtils(application.context)
        careGiverUtils = injector.provideAmbientCareGiverUtils()
        finishSetupClickedUseCase = injector.provideFamilyCircleFinishSetupClickedUseCase(
            mAlarmApplication
        )
        ambientManager = injector.provideAmbientManager(mAlarmApplication)
    }

    private fun getMpersPermissionGranted(): Boolean {
        return mMsaManager.hasSufficientPermissions(mPersPermissionChecker)
    }

    private fun getDeviceRegistrationStatus(): Int? {
        // Null when no care receiver data response is cached or it carries no status;
        // onCareReceiverViewClicked treats null like any status other than 4.
        return mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData?.deviceRegistrationStatus
    }

    override fun onViewCreated() {
        super.onViewCreated()
        careReceiversListResponse = null
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        reloadCard()
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    /**
     * Returns false while nothing is cached. It returns true for the first cached response after
     * the view is created, and after that only when the cached response is not equal to the stored
     * one. In every non-null case the newest response replaces the stored snapshot.
     */
    override fun shouldRefreshCard(): Boolean {
        val newCareReceiverListResponse =
            mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java) ?: return false

        if (careReceiversListResponse == null) {
            careReceiversListResponse = newCareReceiverListResponse
            return true
        } else {
            val shouldRefresh = careReceiversListResponse != newCareReceiverListResponse
            careReceiversListResponse = newCareReceiverListResponse
            return shouldRefresh
        }
    }

    /**
     * Clears the waiting flag and re-enables the button first, so later taps take the cached path.
     * Navigation happens only when a tap was deferred: at least one eligible login opens the
     * action sheet, and an empty list goes to the login-info screen.
     */
    override fun handleEligibleFamilyCircleParticipantLoginsResponse(
        response: GetEligibleFamilyCircleParticipantLoginsResponse,
        listener: AmbientAddFamilyCircleParticipantNavigationListener
    ) {
        isWaitingForEligibleLoginsResponse = false
        view?.enableInviteCareRecipientButton()

        if (wasInviteCareRecipientButtonClicked) {
            if (response.eligibleFamilyCircleParticipantLoginItems.isNotEmpty()) {
                listener.showAddPeopleActionSheet()
            } else {
                listener.goToLoginInfoFragment()
            }
            wasInviteCareRecipientButtonClicked = false
        }
    }

    override fun createClient(): FamilyCircleEligibleParticipantLoginsClientImpl {
        return FamilyCircleEligibleParticipantLoginsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onGetStartedButtonClicked() {
        val currentView = view ?: return
        currentView.goToGetStartedFragment()
    }

    /**
     * While the request is pending, the tap is remembered and a progress bar is shown; the
     * response handler finishes the navigation later. Otherwise the cached eligible-logins
     * response decides: a missing or empty list goes to login info, and any items open the action
     * sheet.
     */
    override fun onInviteCareRecipientButtonClicked(listener: AmbientAddFamilyCircleParticipantNavigationListener) {
        if (isWaitingForEligibleLoginsResponse) {
            wasInviteCareRecipientButtonClicked = true
            view?.showInviteCareRecipientProgressBar()
        } else {
            val eligibleCareReceiverLoginItems = getEligibleCareReceiverLoginItems()
            if (eligibleCareReceiverLoginItems.isNullOrEmpty()) {
                listener.goToLoginInfoFragment()
            } else {
                listener.showAddPeopleActionSheet()
            }
        }
    }

    override fun onAddCareRecipientButtonClicked() {
        val ambientDashboardData = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        // Takes the first unassociated device from the cached dashboard response; with no cached
        // response or no devices, an empty string is passed as the IMEI.
        val unassociatedDevices = ambientDashboardData?.unassociatedAmbientDevices ?: emptyList()
        view?.goToIMEIConfirmationScreen(unassociatedDevices.firstOrNull()?.imei ?: "")
    }

    /**
     * Non-client items, and items whose mappedOnboardingStatus is 2, branch on inviteStatus. A
     * value of 2 opens details or the data-sharing dialog, depending on shouldShowDetailInfo; 1
     * offers resend or remove; 3 opens IMEI confirmation; any other value does nothing. Other
     * client items are blocked when the cached registration status is 4. Example: a client item
     * with mappedOnboardingStatus 1 and no cached status runs the finish-setup use case.
     */
    fun onCareReceiverViewClicked(ambientCardItem: AmbientCardItem) {
        if (!ambientCardItem.isClient || ambientCardItem.mappedOnboardingStatus == 2) {
            if (ambientCardItem.inviteStatus == 2) {
                if (ambientCardItem.shouldShowDetailInfo) {
                    view?.goToCareReceiverDetailsInfoFragment(ambientCardItem.careReceiverId)
                } else {
                    view?.showDataSharingTurnedOffDialog(
                        ambientCardItem.nickName,
                        ambientCardItem.isClient
                    )
                }
            } else if (ambientCardItem.inviteStatus == 1) {
                view?.showResendOrRemoveInviteDialog(
                    ambientCardItem.careReceiverId,
                    ambientCardItem.nickName,
                    ambientCardItem.email
                )
            } else if (ambientCardItem.inviteStatus == 3) {
                view?.goToIMEIConfirmationScreen(
                    ambientCardItem.imeiNumber
                )
            }
        } else {
            val status = getDeviceRegistrationStatus()
            if (status != null && status == 4) {
                view?.showOnboardingNotPossibleDialog()
            } else {
                if (ambientCardItem.mappedOnboardingStatus == 1) {
                    finishSetupClickedUseCase.run(view)
                }
            }
        }
    }

    fun onMpersDeviceViewClicked(imeiNumber: String) {
        view?.goToIMEIConfirmationScreen(imeiNumber)
    }

    /**
     * Forms a two-step chain: a care receiver data response triggers a participants request, and
     * the participants response asks the view to refresh the dashboard. Other response types are
     * ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        if (response is AmbientCareReceiverDataResponse) {
            // Reload the participants list once the care receiver data has arrived.
            client?.doGetFamilyCircleParticipants()
        } else if (response is GetFamilyCircleParticipantsResponse) {
            view?.refreshDashboard()
        }
    }

    /**
     * Stops without any view change when the cached response, its currentUser, fistDevice or
     * myCirclePermissions is missing; the loading bar appears only once all are present. The first
     * and last arguments are always true, while the gps and steps values come from the cached
     * permissions.
     */
    override fun sendPermissionUpdate() {
        val careReceiversListResponse =
            mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
        val currentUser = careReceiversListResponse?.currentUser ?: return
        val device = currentUser.fistDevice ?: return
        val permissions = device.myCirclePermissions ?: return
        view?.showLoadingBar()
        ambientManager.sendPermissionsUpdate(
            true,
            permissions.gpsAccept,
            permissions.stepsAccept,
            true
        )
    }

    /**
     * The removal runs in presenterScope and sends nothing when the client is null. The dashboard
     * refreshes only for a non-null response, so a null result leaves the card as it was.
     */
    override fun onRemoveCareRecipientOptionSelected(careReceiverId: Int) {
        presenterScope.launch {
            val client = client ?: return@launch
            val response = client.doRemoveAmbientCareReceiverRequest(careReceiverId)
            if (response != null) {
                view?.refreshDashboard()
            }
        }
    }

    override fun deviceAlreadyRegisteredToExisting() {
        view?.showOnboardingNotPossibleDialog()
    }

    /**
     * Items come only from the stored snapshot, falling back to empty lists when it is null; each
     * item's click callback routes back into this presenter.
     */
    private fun reloadCard() {
        val careReceivers = careReceiversListResponse?.ambientCareReceiverItems ?: emptyList()
        val list = ambientCardItemUtils.mapCRItemsToCardItems(
            mAlarmApplication.context,
            careReceivers
        ) { onCareReceiverViewClicked(it) }

        val unassociatedDevices = careReceiversListResponse?.unassociatedAmbientDevices ?: emptyList()
        val mPersCardItems = ambientCardItemUtils.mapMPERSDevicesToAmbientCardItems(
            unassociatedDevices,
            careGiverUtils.hasFCEditInfoPermission(mMsaManager)
        ) { onMpersDeviceViewClicked(it.imeiNumber) }

        // With no care receiver items, three branches are checked in order: family circle
        // permission, then MPERS permission with devices present, then MPERS permission alone. A
        // user matching none of these gets no further view calls.
        if (list.isEmpty()) {
            // No care receiver cards, so disable the header navigation.
            if (Utils.isNewMCProfilePageEnabled()) {
                view?.disableHeaderNavigation()
            }
            if (mMsaManager.hasSufficientPermissions(familyCirclePermissionChecker)) {
                view?.showGetStartedText()
                if (mMsaManager.hasSufficientPermissions(familyCircleGetStartedButtonPermissionChecker)) {
                    view?.showGetStartedButton()
                    // This get-started state is the only place the eligible-logins request is
                    // sent, and therefore the only place the waiting flag can become true.
                    getEligibleFamilyCircleParticipantLoginsIfRequired()
                } else {
                    view?.hideSetupCareRecipientButton()
                }
            } else if (getMpersPermissionGranted() && mPersCardItems.isNotEmpty()) {
                // A single device can get a profile added when the user may edit family circle info.
                if (mPersCardItems.size == 1 && careGiverUtils.hasFCEditInfoPermission(mMsaManager)) {
                    // The flag is changed on the raw item before mapItemsToCardsPresentable below
                    // turns the list into presentable cards.
                    mPersCardItems.firstOrNull()?.showStatusDescription = false
                    view?.showAddProfileButton()
                } else {
                    view?.hideSetupCareRecipientButton()
                }
                view?.updateCardItems(ambientCardItemUtils.mapItemsToCardsPresentable(mPersCardItems))
            } else if (getMpersPermissionGranted()) {
                // MPERS permission granted but no devices were found.
                view?.showNoDevicesDetectedText()
                view?.hideSetupCareRecipientButton()
            }
        } else {
            view?.enableHeaderNavigation()
            // Device items are appended after the care receiver items, and updateClientCardItem is
            // applied to the mapped list before it reaches the view.
            val updatedList = ambientCardItemUtils.mapItemsToCardsPresentable(list + mPersCardItems)
            updatedList.updateClientCardItem(
                mAlarmApplication.context
            )
            view?.updateCardItems(updatedList)
            view?.hideSetupCareRecipientButton()
        }
    }

    private fun getEligibleFamilyCircleParticipantLoginsIfRequired() {
        // Without invite permission no request is sent and the waiting flag stays false, so invite
        // taps read the cached response directly.
        if (mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)) {
            isWaitingForEligibleLoginsResponse = true
            client?.doGetEligibleFamilyCircleParticipantLoginsRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * Null when no eligible-logins response is cached; onInviteCareRecipientButtonClicked treats
     * null the same as an empty list.
     */
    private fun getEligibleCareReceiverLoginItems(): List<EligibleFamilyCircleParticipantLoginItem>? {
        return mAlarmApplication.getCachedResponse(GetEligibleFamilyCircleParticipantLoginsResponse::class.java)?.eligibleFamilyCircleParticipantLoginItems
    }
}
