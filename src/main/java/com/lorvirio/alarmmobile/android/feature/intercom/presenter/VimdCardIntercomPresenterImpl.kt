/*
 * Drives a dashboard card for video intercom enrollment: it works out whether the user has reached
 * the recipient limit, is enrolled or is unenrolled, and shows the matching layout. Results go
 * into a StateFlow and a shared cache. A collector started on each view creation renders every
 * emitted state and stops metric reporting once the card reaches an end state. A cached state is
 * shown at once when the view is created again. Without one, the first creation starts the
 * contact-list request. Request failures, lost connections and retries all feed back through the
 * same flow.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCache
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomContactListItem
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The cache is shared state that outlives the view. It decides whether a recreated view renders at
 * once from cache or waits for requests.
 */
class VimdCardIntercomPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val cache: VimdIntercomCache = VimdIntercomCacheImpl
) : BaseCardIntercomPresenterImpl(alarmApplication, msaManager, requestProcessor) {

    /**
     * The single source of rendered state. A new collector receives the current value at once, so
     * a recreated view redraws the last emitted state. StateFlow drops an emission equal to the
     * current value.
     */
    private val intercomUiState = MutableStateFlow(VimdIntercomUiModel())
    /**
     * Stays true after the first view creation, so requests and metric reporting start only once
     * when nothing is cached. Later creations rely on the flow replaying its last value.
     */
    private var isViewCreatedInitially = false

    override fun onViewCreated() {
        super.onViewCreated()
        // Starts a new collector in the view's scope on every creation. It ends when that scope
        // ends, so collectors from earlier views do not keep rendering.
        viewScope?.launch {
            subscribeToViewEvents(this)
        }
        val cachedIntercomState = cache.getIntercomState()
        // There are three cases. With a cached state, it renders that state and sends no request.
        // With no cache but an earlier creation, it only uses the flow's replay. With neither, it
        // starts metrics, shows PENDING and fetches.
        if (isViewCreatedInitially || cachedIntercomState != null) {
            if (cachedIntercomState != null) {
                updateUiState(getInitialUiState())
            }
        } else {
            view?.startMetricReporting()
            isViewCreatedInitially = true
            updateUiState(getInitialUiState())
            doIntercomStateRequests()
        }
    }

    private fun subscribeToViewEvents(scope: CoroutineScope) = intercomUiState
        .onEach { intercomUiState ->
            updateUiState(intercomUiState)
            // PENDING and EMPTY leave metric reporting running, because a result is still
            // expected.
            when (intercomUiState.uiState) {
                // These states are the end of a card interaction flow and require stopping metric reporting
                VimdIntercomUiStateEnum.ENROLLED,
                VimdIntercomUiStateEnum.UNENROLLED,
                VimdIntercomUiStateEnum.ERROR,
                VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED -> view?.stopMetricReporting()
                else -> Unit
            }
        }
        .launchIn(scope)

    private fun getInitialUiState(): VimdIntercomUiModel {
        // Get the current cached state, if any, as the initial UI state.
        val intercomState = cache.getIntercomState()
        // With no cached state, the card shows PENDING until doIntercomStateRequests emits a
        // result.
        if (intercomState == null) {
            return VimdIntercomUiModel(VimdIntercomUiStateEnum.PENDING)
        }
        return when (intercomState) {
            // Only ENROLLED carries reader presentables. They are rebuilt from the cached readers
            // response rather than stored in the cache.
            VimdIntercomUiStateEnum.ENROLLED -> VimdIntercomUiModel(
                intercomState,
                getReaderPresentables()
            )
            else -> VimdIntercomUiModel(intercomState)
        }
    }

    private fun updateUiState(intercomUiState: VimdIntercomUiModel) {
        when (intercomUiState.uiState) {
            // EMPTY draws nothing and leaves whatever layout is already shown.
            VimdIntercomUiStateEnum.EMPTY -> { }
            VimdIntercomUiStateEnum.PENDING -> {
                view?.showConnectingLayout(R.string.empty_string, View.GONE)
            }
            VimdIntercomUiStateEnum.ENROLLED -> {
                view?.showConnectedIntercomsLayout(intercomUiState.readerPresentables)
            }
            VimdIntercomUiStateEnum.UNENROLLED -> {
                view?.showEnrollLayout(
                    com.lorvirio.alarmmobile.android.R.string.intercom_enroll,
                    com.lorvirio.alarmmobile.android.R.string.intercom_enrollment_invitation_text,
                    0
                )
            }
            VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED -> {
                view?.showHasReachedRecipientLimit()
            }
            VimdIntercomUiStateEnum.ERROR -> {
                view?.showErrorLayout(
                    com.lorvirio.alarmmobile.android.R.string.intercom_dashboard_card_retry,
                    com.lorvirio.alarmmobile.android.R.string.intercom_dashboard_card_error_message,
                    0
                )
            }
        }
    }

    private fun doIntercomStateRequests() {
        // Runs asynchronously in presenterScope, so callers return before any state is emitted or
        // cached.
        presenterScope.launch {
            val intercomReadersListResponse =
                mAlarmApplication.getCachedResponse(GetIntercomReadersListResponse::class.java)
            // If no readers response is cached, this is null and counts as limit not reached.
            val hasReachedIntercomRecipientLimit = intercomReadersListResponse?.hasReachedIntercomRecipientLimit
            // Order matters here:
            // First, check if a recipient limit has been reached
            val isEnrolled = tryGetEnrollmentStatus()
            // Priority is limit, then enrolled, then unenrolled. For example, a limit of true and
            // enrollment of true gives RECIPIENT_LIMIT_REACHED.
            if (hasReachedIntercomRecipientLimit == true) {
                val cacheState = VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED
                cache.cacheIntercomState(cacheState)

                intercomUiState.emit(VimdIntercomUiModel(cacheState))
            // Next, check if user is enrolled
            } else if (isEnrolled == true) {
                val cacheState = VimdIntercomUiStateEnum.ENROLLED
                cache.cacheIntercomState(cacheState)

                val readerPresentables = getReaderPresentables()
                intercomUiState.emit(
                    VimdIntercomUiModel(cacheState, readerPresentables)
                )
            // User is unenrolled
            } else if (isEnrolled == false) {
                val cacheState = VimdIntercomUiStateEnum.UNENROLLED
                cache.cacheIntercomState(cacheState)

                intercomUiState.emit(VimdIntercomUiModel(cacheState))
            // No response received from tryGetEnrollmentStatus call, check if there is an old value cached
            } else if (cache.getIntercomState() != null) {
                // Don't update the view
            // tryGetEnrollmentStatus returned null and there is no old value cached, show an error
            } else {
                intercomUiState.emit(
                    VimdIntercomUiModel(VimdIntercomUiStateEnum.ERROR)
                )
            }
        }
    }

    /**
     * Returns the first contact's enrollment, or null when the request yields no list, an empty
     * list or is cancelled. A cancelled presenter scope is passed on. An empty or missing list also
     * clears the cache, so the caller then falls through to ERROR rather than keeping an old state.
     */
    private suspend fun tryGetEnrollmentStatus(): Boolean? = try {
        // Only the first contact decides enrollment, and later entries are ignored.
        val contactList = getClient()?.doGetIntercomContactListRequest()?.contactList
        if (contactList != null && contactList.isNotEmpty()) {
            isContactEnrolled(contactList.first())
        } else {
            // No contact list or an empty one, no contacts are enrolled
            cache.clear()
            null
        }
    } catch (e: CancellationException) {
        BaseLogger.pe("CancellationException in tryGetEnrollmentStatus: " + e.message)
        // Throws again if the surrounding coroutine is cancelled, so no state is emitted. A
        // cancellation that comes only from the request, with the coroutine still active, becomes
        // null.
        currentCoroutineContext().ensureActive()
        null
    }

    /**
     * Both conditions must hold. An active contact with an empty last name counts as unenrolled.
     */
    private fun isContactEnrolled(intercomContactListItem: IntercomContactListItem): Boolean =
        intercomContactListItem.isActive &&
                intercomContactListItem.lastName != ""

    private fun getReaderPresentables(): MutableList<VimdIntercomReaderPresentable> {
        // If no response is cached, a default-constructed response supplies the readers list
        // instead of null.
        val intercomReadersListResponse =
            mAlarmApplication.getCachedResponse(GetIntercomReadersListResponse::class.java)
                ?: GetIntercomReadersListResponse()
        val intercomPresentableListCreator: PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, *> =
            intercomPresentableListCreatorProvider.createVIMDIntercomReaderPresentableListCreator(
                mAlarmApplication,
                hasSufficientPermissions(
                    VideoIntercomMobileDirectoryPermissionsChecker()
                )
            )

        return intercomPresentableListCreator.createPresentableList(
            intercomReadersListResponse.readersList.toMutableList<ReaderItem>()
        )
    }

    /**
     * Always refetches, even when a cached state exists. This is the path that replaces a state
     * restored from cache.
     */
    override fun updateView() {
        doIntercomStateRequests()
    }

    override fun <T : BaseResponse> onUpdate(response: T, key: Bundle?) {
        super.onUpdate(response, key)
        // shouldRefreshCard always returns true here, so every update triggers a refresh.
        if (shouldRefreshCard()) {
            doRefreshCalled()
            // The time-to-interactive debouncer is told about the update only while a view is
            // attached.
            if (isViewAttached) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun onCardClicked(isIntercomDevice: Boolean, deviceId: Int, labelText: CharSequence, state: Int, deviceIdPos: Int) {
        // Without sufficient permissions, a click does nothing, and the device status is not
        // recorded.
        if (hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())) {
            buttonsProvider.setDeviceStatus(state)

            // An intercom device in state 2 opens the action sheet from the cached readers list.
            // When that list is empty, nothing is shown.
            if (state == 2 && isIntercomDevice) {
                val intercomReadersListResponse =
                    mAlarmApplication.getCachedResponse(GetIntercomReadersListResponse::class.java)
                        ?: GetIntercomReadersListResponse()

                if (intercomReadersListResponse.readersList.isNotEmpty()) {
                    view?.showActionSheet(intercomReadersListResponse.readersList, deviceIdPos)
                }
                // Check if any buttons are active to show
            } else if (buttonsProvider.getInteractableButtons().isNotEmpty()) {
                view?.showCardOverlay(deviceId, labelText, state, buttonsProvider.getInteractableButtons())
            }
        }
    }

    override fun onEnrollClicked() {
        view?.navigateToNativeEnrollment()
    }

    override fun doBuzzOpenRequest(deviceId: Int) {
        // Sends a one-element device list. If client is null, no request is sent.
        client?.doBuzzOpenIntercomDevicesRequest(listOf(deviceId), "Dashboard")
    }

    override fun onRetryClicked() {
        presenterScope.launch {
            // PENDING is emitted before the new request coroutine launches, so the retry spinner
            // appears before any result replaces it.
            intercomUiState.emit(VimdIntercomUiModel(VimdIntercomUiStateEnum.PENDING))
            doIntercomStateRequests()
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // Only contact-list failures change the card, and failures of other requests are ignored.
        // Clearing the cache stops a later view creation from restoring a stale state, and the
        // flow replays ERROR instead.
        if (request is GetIntercomContactListRequest) {
            presenterScope.launch {
                cache.clear()
                intercomUiState.emit(VimdIntercomUiModel(VimdIntercomUiStateEnum.ERROR))
            }
        }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // Handled the same way as a failed contact-list request: the cache is cleared and ERROR is
        // emitted.
        if (request is GetIntercomContactListRequest) {
            presenterScope.launch {
                cache.clear()
                intercomUiState.emit(VimdIntercomUiModel(VimdIntercomUiStateEnum.ERROR))
            }
        }
    }

    override fun onWebViewResult(wvace: WebViewAppCodeEnum?) {
    }

    /**
     * Always true, so onUpdate refreshes the card on every response.
     */
    override fun shouldRefreshCard(): Boolean = true
}
