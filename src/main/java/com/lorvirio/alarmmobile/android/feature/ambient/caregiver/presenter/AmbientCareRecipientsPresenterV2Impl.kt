/*
 * Runs the care-recipients screen by keeping one immutable state object in stateDelegate and
 * replacing it through copies. On start it shows the cached participants response at once, then
 * requests fresh data; onUpdate sends each arriving response to its handler. The loading flag
 * clears only after both the data and the map's first idle callback have arrived, tracked by
 * dataLoaded and mapReady, in either order. Taps on recipient cards lead to view navigation or
 * dialogs based on the client flag, devices, invite status and data sharing. The bottom sheet
 * state is kept in a PresenterCache mailbox so it carries across starts.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.calculateMapInitialPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.AmbientCareRecipientsState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.CareRecipientModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.SheetState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsViewV2
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import com.google.android.gms.maps.model.VisibleRegion
import kotlinx.coroutines.launch

/**
 * Implements PresenterState by delegating to stateDelegate, so the state the view observes is the
 * same object every handler here updates. The collaborators have default values, and tests can
 * pass their own.
 */
internal class AmbientCareRecipientsPresenterV2Impl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils(),
    private val stateDelegate: PresenterStateDelegate<AmbientCareRecipientsState> = PresenterStateDelegate(
        AmbientCareRecipientsState(),
    ),
) : AlarmPresenterImpl<AmbientCareRecipientsViewV2, AmbientCareRecipientsClient>(
    application,
    msaManager,
    requestProcessor,
),
    AmbientCareRecipientsPresenterV2,
    PresenterState<AmbientCareRecipientsState> by stateDelegate {

    private val ambientCardItemUtils = injectorUtils.provideAmbientCardItemUtils(mAlarmApplication.context)
    /**
     * Last visible region and zoom reported by onMapIdle. Both stay null until the map first goes
     * idle and are passed to calculateMapInitialPosition on every positioning.
     */
    private var manualVisibleRegion: VisibleRegion? = null
    private var manualZoom: Float? = null
    private val ambientManager = injectorUtils.provideAmbientManager(mAlarmApplication)
    private val familyCircleInvitePermissionChecker = injectorUtils.provideFamilyCircleInvitePermissionChecker()
    private val familyCirclePermissionChecker = injectorUtils.provideFamilyCirclePermissionsChecker()
    private val mpersPermissionChecker = injectorUtils.provideMpersPermissionChecker()
    /**
     * Mailbox slot under the key "BOTTOM_SHEET_STATE", written by onSheetStateChange and read back
     * in onStart.
     */
    private var presenterMailboxDelegate = PresenterMailboxDelegate<SheetState>("BOTTOM_SHEET_STATE")

    /**
     * Becomes true after the first non-null participants response. onMapIdle positions the map
     * only once this is set.
     */
    private var dataLoaded = false

    /**
     * Indicates whether the map has become idle at least once.
     */
    private var mapReady = false

    override fun createClient() = AmbientCareRecipientsClientImpl(mAlarmApplication, mRequestProcessor, this)

    // region Lifecycle Methods

    override fun onStart() {
        super.onStart()
        // The taken sheet state is put straight back, or HALF_OPEN is stored when there was none,
        // so the next onStart also finds a value.
        val systemBottomSheetState = presenterMailboxDelegate.takeMailboxItem(PresenterCache)
        presenterMailboxDelegate.putMailboxItem(PresenterCache, systemBottomSheetState ?: SheetState.HALF_OPEN)
        stateDelegate.updateState {
            it.copy(
                loading = true,
                storedSheetState = systemBottomSheetState ?: SheetState.HALF_OPEN,
                accountOps = it.accountOps.copy(canAddNew = mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)),
            )
        }

        // Shows the last cached participants list while the new requests run. A null cache is
        // ignored by handleReceiverListResponse, so loading stays true.
        handleReceiverListResponse(mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java))
        requestLatestData()
    }

    /**
     * Unlike onStart, a refresh does not reread the cache or the sheet state. It only sets loading
     * and requests again.
     */
    override fun doRefreshCalled() {
        stateDelegate.updateState {
            it.copy(
                loading = true,
            )
        }
        requestLatestData()
    }

    /**
     * Null responses and unlisted response types fall through with no effect. A care receiver data
     * response starts a new participants request instead of changing state directly.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, data: Bundle?) {
        if (response is GetFamilyCircleParticipantsResponse) {
            handleReceiverListResponse(response)
        } else if (response is GetEligibleFamilyCircleParticipantLoginsResponse) {
            handleGetEligibleFamilyCircleParticipantLoginsResponse(response)
        } else if (response is AmbientCareReceiverDataResponse) {
            // We should load the receiver list at this point
            getClient()?.doGetFamilyCircleParticipants()
        }
    }

    // endregion Lifecycle Methods

    private fun getMpersPermissionGranted(): Boolean {
        return mMsaManager.hasSufficientPermissions(mpersPermissionChecker)
    }

    /**
     * Returns null when no receiver data response is cached, and also when that response has no
     * receiver data.
     */
    private fun getDeviceRegistrationStatus(): Int? {
        val ambientCareReceiverResponse = mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
        return ambientCareReceiverResponse?.ambientCareReceiverData?.deviceRegistrationStatus
    }

    private fun getFamilyCirclePermissionGranted(): Boolean {
        return mMsaManager.hasSufficientPermissions(familyCirclePermissionChecker)
    }

    private fun getFamilyCircleInvitePermissionGranted(): Boolean {
        return mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)
    }

    /**
     * Checks run in this order: id 0 opens profile creation; no devices leads to the
     * onboarding-not-possible dialog when the status is 4, and to finish setup otherwise; then
     * data sharing on opens details; else the sharing-off dialog. Example: id 7, no devices,
     * status 4 gives the onboarding dialog.
     */
    private fun onMeSelected(careRecipient: CareRecipientModel) {
        if (careRecipient.id == 0) {
            view?.goToCreateMyProfile()
        } else if (!careRecipient.hasDevices) {
            val deviceRegistrationStatus = getDeviceRegistrationStatus()
            if (deviceRegistrationStatus != null && deviceRegistrationStatus == 4) {
                view?.showOnboardingNotPossibleDialog()
            } else {
                view?.goToFinishSetup(mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker))
            }
        } else if (careRecipient.dataShareOn) {
            view?.goToCareReceiverDetailsInfoFragment(careRecipient.id)
        } else {
            view?.showDataSharingTurnedOffDialog(careRecipient.nickName, careRecipient.isClient)
        }
    }

    private fun requestLatestData() {
        getClient()?.doGetFamilyCircleParticipants()

        // Eligible logins are only requested with invite permission, so canAddExisting keeps
        // its last value otherwise.
        if (mMsaManager.hasSufficientPermissions(familyCircleInvitePermissionChecker)) {
            getClient()?.doGetEligibleFamilyCircleParticipantLoginsRequest(
                mAlarmApplication.selectedCustomerId,
            )
        }
    }

    /**
     * Zoom and region are saved on every idle. The map is positioned here only on the first idle
     * after data has loaded. If data comes later, handleReceiverListResponse positions the map
     * using these saved values.
     */
    override fun onMapIdle(zoom: Float, visibleRegion: VisibleRegion?) {
        manualZoom = zoom
        manualVisibleRegion = visibleRegion
        if (!mapReady && dataLoaded) {
            stateDelegate.updateState { state ->
                state.copy(
                    mapModel = calculateMapInitialPosition(state.mapModel.markers, manualZoom, manualVisibleRegion).copy(isPositioned = true),
                    loading = false,
                )
            }
        }
        mapReady = true
    }

    /**
     * Builds the list in a fixed order: permitted participants, then unassociated devices, then
     * possibly a "me" card. The whole state is rebuilt from that list.
     */
    private fun handleReceiverListResponse(response: GetFamilyCircleParticipantsResponse?) {
        if (response != null) {
            val careReceiverList: MutableList<CareRecipientModel> = mutableListOf()

            // Client entries are kept only with family circle permission. Non-client entries are
            // always kept.
            val filteredReceiverList = response.ambientCareReceiverItems.filter {
                (getFamilyCirclePermissionGranted() || !it.isClient)
            }

            careReceiverList.addAll(
                filteredReceiverList
                    .map { ambientCardItemUtils.toCareRecipientModel(it, mAlarmApplication.context) },
            )
            careReceiverList.addAll(
                response.unassociatedAmbientDevices.map { ambientCardItemUtils.toCareRecipientModel(it) },
            )

            // The placeholder "me" card is added only when MPERS permission is missing, family
            // circle permission is granted, and no client entry exists yet. This prevents a second
            // client card.
            if (!getMpersPermissionGranted() && getFamilyCirclePermissionGranted()) {
                if (careReceiverList.none { it.isClient }) {
                    // we need to add the me card
                    val me = CareRecipientModel(
                        isClient = true,
                        nickName = mAlarmApplication.context.getString(R.string.me),
                        lastActivityDescription = mAlarmApplication.context.getString(R.string.plus_sign),
                        detailText = mAlarmApplication.context.getString(R.string.family_circle_start_sharing),
                        detailTextActionable = true,
                    )
                    careReceiverList.add(me)
                }
            }

            // Only recipients with a location and data sharing on get a map marker.
            val mapLocationMarkers = careReceiverList
                .filter { it.location != null && it.dataShareOn }
                .map(
                    ambientCardItemUtils::toMapLocationMarkerModel,
                )
            // hasCareRecipients also needs MPERS permission, so a non-empty list can still report
            // false. canCreateMyProfile comes from the client entry's device flag. With no client
            // entry, it is true only without MPERS permission. Example: a client entry without
            // devices gives true; no client entry with MPERS granted gives false.
            stateDelegate.updateState { state ->
                state.copy(
                    careRecipients = careReceiverList,
                    hasCareRecipients = getMpersPermissionGranted() && careReceiverList.isNotEmpty(),
                    mapModel = calculateMapInitialPosition(mapLocationMarkers, manualZoom, manualVisibleRegion).copy(isPositioned = true),
                    accountOps = state.accountOps.copy(
                        canCreateMyProfile = careReceiverList.firstOrNull { it.isClient }?.let { !it.hasDevices } ?: !getMpersPermissionGranted(),
                    ),
                    loading = !mapReady,
                )
            }
            dataLoaded = true
        }
    }

    /**
     * canAddExisting is true exactly when at least one eligible login came back. An empty list
     * turns it off.
     */
    private fun handleGetEligibleFamilyCircleParticipantLoginsResponse(response: GetEligibleFamilyCircleParticipantLoginsResponse) {
        val hasEligibleLogins = response.eligibleFamilyCircleParticipantLoginItems.isNotEmpty()
        stateDelegate.updateState {
            it.copy(accountOps = it.accountOps.copy(canAddExisting = hasEligibleLogins))
        }
    }

    /**
     * Looks the id up in the current state, so an unknown id does nothing. Non-client entries act
     * only for invite status 2, 1 (which needs invite permission) or 3; any other status is
     * ignored.
     */
    override fun onCareRecipientSelected(careRecipientId: Int) {
        stateDelegate.state.value.careRecipients.find { it.id == careRecipientId }?.also {
            if (it.isClient) {
                onMeSelected(it)
            } else if (it.inviteStatus == 2) {
                if (it.dataShareOn) {
                    view?.goToCareReceiverDetailsInfoFragment(careRecipientId)
                } else {
                    view?.showDataSharingTurnedOffDialog(it.nickName)
                }
            } else if (it.inviteStatus == 1 && getFamilyCircleInvitePermissionGranted()) {
                view?.showResendOrRemoveInviteDialog(careRecipientId, it.nickName, it.email)
            } else if (it.inviteStatus == 3) {
                view?.goToIMEIConfirmationScreen(it.imeiNumber)
            }
        }
    }

    /**
     * Removal runs in presenterScope. When the client is missing the coroutine ends, and the list
     * reloads only for a non-null response.
     */
    override fun onRemoveCareRecipient(careRecipientId: Int) {
        presenterScope.launch {
            val client = getClient() ?: return@launch
            val response = client.doRemoveAmbientCareReceiverRequest(careRecipientId)
            if (response != null) {
                requestLatestData()
            }
        }
    }

    /**
     * Reads permissions from the cached participants response's current user via fistDevice. If
     * any link in that chain is null, nothing is sent and loading is left unchanged.
     */
    override fun sendPermissionUpdate() {
        val ambientCareReceiverResponse = mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
        val careReceiver = ambientCareReceiverResponse?.currentUser?.fistDevice
        careReceiver?.myCirclePermissions?.let { permissions ->
            stateDelegate.updateState {
                it.copy(
                    loading = true,
                )
            }
            // Data sharing is always sent as true. Location and steps follow the stored
            // permissions.
            ambientManager.sendPermissionsUpdate(
                dataShareAccept = true,
                gpsAccept = permissions.gpsAccept,
                stepsAccept = permissions.stepsAccept,
                forceUpdate = true,
            )
        }
    }

    override fun onInviteNew() {
        view?.goToInviteNew()
    }

    override fun onInviteExisting() {
        view?.goToInviteExisting()
    }

    /**
     * Routes through the same checks as tapping the client card. Nothing happens when the list has
     * no client entry.
     */
    override fun onCreateMyProfile() {
        stateDelegate.state.value.careRecipients.find { it.isClient }?.let {
            onMeSelected(it)
        }
    }

    /**
     * Stores each new sheet state so the next onStart restores it as storedSheetState.
     */
    override fun onSheetStateChange(sheetState: SheetState) {
        presenterMailboxDelegate.putMailboxItem(PresenterCache, sheetState)
    }
}
