/*
 * Drives the care receiver's feeling card. Tapping a feeling stores a status in the feeling
 * repository and redraws the card, but only when the cached family circle response shows that data
 * sharing was accepted. lastResponse holds that response: shouldRefreshCard sets it, and
 * doRefreshCalled and setStatus read it, so feelings are refused until a cached response has been
 * seen. Microphone permission handling is delegated to an injected flow, which attachView binds
 * and detachView releases. Once permission is granted, the voice contact list is fetched, and when
 * it arrives it is shown sorted by nickname in an add-to-call sheet.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling.FeelingRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceContactClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceContactClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.VoiceContactRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactListResult
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * The delegation clause forwards every MicrophonePermissionRequestFlow member to the injected
 * flow. That is the same object attachView binds and detachView releases, so a fake flow passed to
 * the constructor replaces both paths.
 */
class AmbientCareReceiverFeelingCardPresenterImpl constructor(application: AlarmApplication,
    injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(
        application),
    private val microphonePermissionRequestFlow: MicrophonePermissionRequestFlow = MicrophonePermissionRequestFlowImpl(
        application)
) : AlarmPresenterImpl<AmbientCareReceiverFeelingCardView, VoiceContactClient>(application,
    injectorUtils.provideMultiSystemAccessManager(),
    injectorUtils.provideRequestProcessor()),
    AmbientCareReceiverFeelingCardPresenter,
    MicrophonePermissionRequestFlow by microphonePermissionRequestFlow {

    companion object {
        /**
         * These are status codes, compared against FeelingEvent.feelingStatus and passed to
         * updateFeelingStatus. Any other stored value, as well as 0, draws the not-set state.
         */
        private const val FEELING_NOT_SET = 0
        private const val FEELING_BAD = 1
        private const val FEELING_OK = 2
        private const val FEELING_GOOD = 3
    }

    private val feelingRepository: FeelingRepository = ambientManager.feelingRepository
    private var utils: AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()
    /**
     * Null means no cached response has been seen since the view was created. This field also
     * gates setStatus and the foreground update event.
     */
    private var lastResponse: GetFamilyCircleParticipantsResponse? = null
    /**
     * The contact list result opens the sheet only while this is true. The flag is cleared on that
     * result or on a failed VoiceContactRequest.
     */
    private var isVoiceContactRequestInProgress = false

    override fun createClient(): VoiceContactClientImpl {
        return VoiceContactClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun attachView(view: AmbientCareReceiverFeelingCardView,
                            properties: ViewProperties) {
        super.attachView(view, properties)

        // Registering this presenter as the callback routes permissionGranted and
        // permissionAlreadyGranted here. detachView undoes both steps.
        microphonePermissionRequestFlow.attachViewExtension(view)
        microphonePermissionRequestFlow.registerCallback(this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Clearing this makes the next shouldRefreshCard return true whenever any cached response
        // exists.
        lastResponse = null
    }

    override fun onStart() {
        super.onStart()

        // Read and write voice permissions are checked separately and passed in that order.
        getView()?.updateCallButton(
            hasSufficientPermissions(AmbientVoiceReadPermissionChecker()),
            hasSufficientPermissions(AmbientVoiceWritePermissionChecker()))
    }

    /**
     * With no cached response this returns false and leaves lastResponse as it is. Otherwise it
     * compares with != (equals). For example: A first gives true, A again gives false, and then B
     * gives true.
     */
    override fun shouldRefreshCard(): Boolean {
        var shouldUpdate = false
        val response = mAlarmApplication.getCachedResponse(
            GetFamilyCircleParticipantsResponse::class.java) ?: return false

        if (lastResponse == null) {
            shouldUpdate = true
        } else {
            shouldUpdate = lastResponse != response
        }

        lastResponse = response
        return shouldUpdate
    }

    override fun <T : BaseResponse?> onUpdate(response: T, requestStringRef: Bundle?) {
        super.onUpdate(response, requestStringRef)

        // Only VoiceContactListResult is handled here; every other response goes to super alone.
        when (response) {
            is VoiceContactListResult -> {
                if (isVoiceContactRequestInProgress) {
                    isVoiceContactRequestInProgress = false

                    getView()?.showAddToCallBottomSheetDialog(
                        response.voiceContacts.sortedBy {
                            it.nickname
                        })
                }
            }
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // The card is redrawn from the repository on every refresh, whatever the sharing state.
        updateView(feelingRepository.getFeelingEvent())

        // The chain uses safe calls, so any missing link gives null. Null is not == true, so no
        // update event is sent.
        if (lastResponse?.currentUser?.fistDevice?.myCirclePermissions?.dataShareAccept == true) {
            ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.Foreground)
        }
    }

    override fun goToAndroidSettings() {
        getView()?.goToAndroidSettings()
    }

    override fun detachView() {
        super.detachView()

        microphonePermissionRequestFlow.detachViewExtension()
        microphonePermissionRequestFlow.unregisterCallBack()
    }

    private fun updateView(event: FeelingEvent) {
        val feelingState: Int
        // A feeling from an earlier day counts as not set. For example, status 3 stamped yesterday
        // becomes FEELING_NOT_SET and shows updateFeelingStatusNotSet.
        if (utils.isToday(event.feelingTimestamp)) {
            feelingState = event.feelingStatus
        } else {
            feelingState = FEELING_NOT_SET
        }

        // Both texts are built even in the not-set state, where neither is used.
        val shortRelativeTime = utils.getShortRelativeTimeText(event.feelingTimestamp,
            mAlarmApplication.context)
        val longRelativeTime = utils.getRelativeTimeText(event.feelingTimestamp,
            mAlarmApplication.context)

        when (feelingState) {
            FEELING_GOOD -> {
                getView()?.updateFeelingStateGood(shortRelativeTime, longRelativeTime)
            }
            FEELING_OK -> {
                getView()?.updateFeelingStateOk(shortRelativeTime, longRelativeTime)
            }
            FEELING_BAD -> {
                getView()?.updateFeelingStateBad(shortRelativeTime, longRelativeTime)
            }
            else -> {
                getView()?.updateFeelingStatusNotSet()
            }
        }
    }

    private fun setStatus(status: Int) {
        // After storing, the event is read back from the repository, so the card shows what was
        // saved, including its timestamp.
        if (lastResponse?.currentUser?.fistDevice?.myCirclePermissions?.dataShareAccept == true) {
            feelingRepository.updateFeelingStatus(status)

            updateView(feelingRepository.getFeelingEvent())
        } else {
            getView()?.showDataShareTurnedOffDialog()
        }
    }

    override fun feelingGoodClicked() {
        setStatus(FEELING_GOOD)
    }

    override fun feelingOkClicked() {
        setStatus(FEELING_OK)
    }

    override fun feelingBadClicked() {
        setStatus(FEELING_BAD)
    }

    override fun calleePicked(calleeId: String) {
        getView()?.startCall(calleeId)
    }

    override fun permissionGranted() {
        // Here the microphone is reported as enabled before the contacts are fetched;
        // permissionAlreadyGranted skips this report.
        ambientManager.sendDevicePropertyUpdate(
            AmbientDevicePropertyItem(AmbientDevicePropertyEnum.SystemMicrophone,
                true.toZeroOrOneString()))

        getClient()?.getVoiceContactList()
        isVoiceContactRequestInProgress = true
    }

    override fun permissionAlreadyGranted() {
        getClient()?.getVoiceContactList()
        isVoiceContactRequestInProgress = true
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)

        when (request) {
            is VoiceContactRequest -> {
                // Clearing the flag keeps any later contact list result from opening the sheet.
                getView()?.showSnackbar(R.string.ambient_voice_generic_internal_error)

                isVoiceContactRequestInProgress = false
            }
        }
    }
}
