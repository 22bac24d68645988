/*
 * Presents a video intercom screen by turning an enrollment state into a UI model and a
 * settings-button flag, both pushed to the view through flows. States are emitted into replaying
 * shared flows. One is mapped through mapUiStateToModel, and both become StateFlows in
 * presenterScope that the view collects in viewScope. On view creation any cached state is shown
 * at once, then the contact list is fetched to decide between enrolled, unenrolled, recipient
 * limit and error, and the result is written back to the cache. Polling and device callbacks
 * re-emit the last state so the model is rebuilt with fresh readers and polling ids.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCache
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.VimdIntercomView
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomContactListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every collaborator after the application has a default, so the presenter can be built from the
 * application alone. The cache default is the VimdIntercomCacheImpl object itself rather than a
 * new instance, so a cached state can outlive this presenter.
 */
class VimdIntercomPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val intercomPresentableListCreatorProvider: IntercomPresentableListCreatorProvider = object : IntercomPresentableListCreatorProvider {},
    private val coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider(),
    private val cache: VimdIntercomCache = VimdIntercomCacheImpl
) : BaseIntercomPresenter<VimdIntercomView, VimdIntercomPresenter, VimdIntercomReaderPresentable>(
    application,
    msaManager,
    requestProcessor,
    coroutinesDispatchersProvider
), VimdIntercomPresenter {

    // With replay 1 and DROP_OLDEST, tryEmit never fails and only the newest state is kept. The
    // replay cache is what the polling and device callbacks read to re-emit the current state.
    private val uiStateUpdates = MutableSharedFlow<VimdIntercomUiStateEnum>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Lazily starts mapping only at the first collector, which is the view collection in
    // onViewCreated. Until then the value stays the EMPTY model, so reads of value before that see
    // EMPTY. Each upstream emission reruns mapUiStateToModel, which reads the cached readers and
    // polling ids at that moment.
    private val intercomUiState: StateFlow<VimdIntercomUiModel> = uiStateUpdates
        .map { state ->
            mapUiStateToModel(state)
        }
        .stateIn(
            scope = presenterScope,
            started = SharingStarted.Lazily,
            initialValue = VimdIntercomUiModel(VimdIntercomUiStateEnum.EMPTY)
        )

    private val _settingsButtonVisibility = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Stays false until the first collector subscribes in onOptionsMenuAvailable, after which it
    // follows the latest emitted visibility.
    private val settingsButtonVisibility: StateFlow<Boolean> = _settingsButtonVisibility
        .stateIn(
            scope = presenterScope,
            started = SharingStarted.Lazily,
            initialValue = false
        )

    // Takes a list snapshot of the polling manager's ids each time a model is built.
    fun getPollingBuzzOpenIds(): List<Int> =
        mAlarmApplication.uberPollingManager.getPollingBuzzOpenIntercomDeviceIds().toList()

    override fun onViewCreated() {
        super.onViewCreated()
        BaseLogger.d("Collect intercom state")
        // When viewScope is null nothing is collected, and the lazily started state flow does not
        // begin mapping.
        viewScope?.let { scope ->

            intercomUiState.onEach { uiModel ->
                BaseLogger.d("UpdateViewForUiModel: $uiModel")
                view?.updateViewForUiModel(uiModel)
            }.launchIn(scope)

        }

        // A cached state is shown immediately, before any network result. Every branch still calls
        // tryGetEnrollmentStatus, so the cached value is always rechecked. Among the three cached
        // states, only ENROLLED shows the settings button.
        cache.getIntercomState()?.let {
            when(it) {
                VimdIntercomUiStateEnum.ENROLLED -> {
                    BaseLogger.pd("VimdIntercomPresenterImpl cached enrollment status: ENROLLED")
                    uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.ENROLLED)
                    _settingsButtonVisibility.tryEmit(true)
                    tryGetEnrollmentStatus()
                }
                VimdIntercomUiStateEnum.UNENROLLED -> {
                    BaseLogger.pd("VimdIntercomPresenterImpl cached enrollment status: UNENROLLED")
                    uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.UNENROLLED)
                    _settingsButtonVisibility.tryEmit(false)
                    tryGetEnrollmentStatus()
                }
                VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED -> {
                    BaseLogger.pd("VimdIntercomPresenterImpl cached enrollment status: RECIPIENT_LIMIT_REACHED")
                    uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED)
                    _settingsButtonVisibility.tryEmit(false)
                    tryGetEnrollmentStatus()
                }
                else -> {
                    // On fresh load or cold start, still check enrollment status using intercom
                    // contact list
                    uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.PENDING)
                    _settingsButtonVisibility.tryEmit(false)
                    tryGetEnrollmentStatus()
                }
            }
        } ?: run {
            // On fresh load or cold start, still check enrollment status using intercom
            // contact list
            uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.PENDING)
            _settingsButtonVisibility.tryEmit(false)
            tryGetEnrollmentStatus()
        }

    }

    override fun onOptionsMenuAvailable() {
        viewScope?.let { scope ->
            settingsButtonVisibility.onEach { isVisible ->
                BaseLogger.d("UpdateOptionsMenu settingsButtonVisibility: $isVisible")
                view?.updateOptionsMenu(isVisible)
            }.launchIn(scope)
        }
    }


    // Runs the readers-list request, then re-emits the current state so the ENROLLED model is
    // rebuilt from the newly cached readers list.
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        presenterScope.launch {
            try {
                client?.doGetIntercomReadersListRequest(mAlarmApplication.selectedCustomerId)
                // If the state flow has not started yet, this value is EMPTY, so EMPTY is what
                // gets re-emitted.
                uiStateUpdates.tryEmit(intercomUiState.value.uiState)
                viewScope?.launch {
                    view?.hideLoading()
                }
            } catch (e: CancellationException) {
                BaseLogger.pe("CancellationException in doRefreshCalled: ${e.message}")
                cache.clear()
                uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.ERROR)
                _settingsButtonVisibility.tryEmit(false)
            }
        }
    }

    // Only ENROLLED carries reader presentables; every other state gets an empty list but still
    // the current polling ids. For example, UNENROLLED yields a model with no readers even when a
    // readers list is cached.
    fun mapUiStateToModel(viuse: VimdIntercomUiStateEnum) = when (viuse) {
        VimdIntercomUiStateEnum.ENROLLED    -> VimdIntercomUiModel(
            viuse,
            getCachedPresentableList(),
            getPollingBuzzOpenIds()
        )

        else                                -> VimdIntercomUiModel(
            viuse,
            emptyList(),
            getPollingBuzzOpenIds()
        )
    }

    // Decides enrollment from the first contact in the contact-list response. A null response or
    // an empty list clears the cache and shows ERROR. emit does not suspend here because both
    // flows drop the oldest value instead of waiting.
    private fun tryGetEnrollmentStatus() {
        presenterScope.launch {
            try {
                val intercomContactListResponse = client?.doGetIntercomContactListRequest()
                if (intercomContactListResponse == null || intercomContactListResponse.contactList.isEmpty()) {
                    BaseLogger.pd("Could not get enrollment status. Contact list is null or empty.")
                    cache.clear()
                    uiStateUpdates.emit(VimdIntercomUiStateEnum.ERROR)
                    _settingsButtonVisibility.emit(false)
                    return@launch
                }

                // Reads the reader-list response cached by an earlier readers-list request. If
                // none is cached, the limit flag is null and the limit branch is skipped.
                val readerListResponse = mAlarmApplication.getCachedResponse(
                    GetIntercomReadersListResponse::class.java
                )
                val hasReachedIntercomRecipientLimit =
                    readerListResponse?.hasReachedIntercomRecipientLimit
                val isEnrolled = isContactEnrolled(intercomContactListResponse.contactList[0])
                BaseLogger.pd("Get Enrollment status: enrolled: $isEnrolled")
                // The recipient limit wins over enrollment, so an enrolled contact under the limit
                // still shows RECIPIENT_LIMIT_REACHED. That state is emitted and cached even when
                // it is already showing.
                when {
                    hasReachedIntercomRecipientLimit == true -> {
                        BaseLogger.pd("Emitting UI state RECIPIENT_LIMIT_REACHED")
                        cache.cacheIntercomState(VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED)
                        uiStateUpdates.emit(VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED)
                        _settingsButtonVisibility.emit(false)
                    }

                    // ENROLLED is emitted and cached only when it differs from the current state.
                    // A repeat result therefore writes nothing and triggers no rebuild.
                    isEnrolled                               -> if (intercomUiState.value.uiState != VimdIntercomUiStateEnum.ENROLLED) {
                        BaseLogger.pd("Emitting UI state ENROLLED")
                        cache.cacheIntercomState(VimdIntercomUiStateEnum.ENROLLED)
                        uiStateUpdates.emit(VimdIntercomUiStateEnum.ENROLLED)
                        _settingsButtonVisibility.emit(true)
                    }

                    else                                     -> if (intercomUiState.value.uiState != VimdIntercomUiStateEnum.UNENROLLED) {
                        BaseLogger.pd("Emitting UI state UNENROLLED")
                        cache.cacheIntercomState(VimdIntercomUiStateEnum.UNENROLLED)
                        uiStateUpdates.emit(VimdIntercomUiStateEnum.UNENROLLED)
                        _settingsButtonVisibility.emit(false)
                    }
                }
            } catch (e: CancellationException) {
                BaseLogger.pe("CancellationException in tryGetEnrollmentStatus: ${e.message}")
                if (cache.getIntercomState() == null) {
                    uiStateUpdates.emit(VimdIntercomUiStateEnum.ERROR)
                    _settingsButtonVisibility.emit(false)
                }
            }
        }
    }

    // A contact counts as enrolled only when it is active and its last name is not empty. An
    // active contact with an empty last name is unenrolled.
    private fun isContactEnrolled(item: IntercomContactListItem): Boolean =
        with(item) { isActive && lastName != "" }

    override fun createClient(): IntercomClientImpl {
        // Reuses the request processor handed to the base class and passes this presenter as the
        // third argument.
        return IntercomClientImpl(mAlarmApplication, this.mRequestProcessor, this)
    }

    // Builds reader presentables from the cached readers list, with the creator told whether the
    // directory permissions check passes. The readers are copied into an ArrayList typed as
    // ReaderItem to match the creator's parameter. With no cached response or no readers list, the
    // result is empty.
    fun getCachedPresentableList(): List<VimdIntercomReaderPresentable> = mAlarmApplication
        .getCachedResponse(
            GetIntercomReadersListResponse::class.java
        )?.readersList?.let { readerItems ->
            intercomPresentableListCreatorProvider.createVIMDIntercomReaderPresentableListCreator(
                mAlarmApplication,
                mMsaManager.hasSufficientPermissions(
                    VideoIntercomMobileDirectoryPermissionsChecker()
                )
            ).createPresentableList(
                ArrayList<ReaderItem>(
                    readerItems.size
                ).apply { addAll(readerItems) })
        } ?: listOf()

    override fun onCommandConfirmed(deviceIds: ArrayList<Int>, commandCode: Int) {
        // unused
    }

    override fun onWebViewResult(wvace: WebViewAppCodeEnum) {
        // unused
    }

    override fun onDeviceChecked() {
        // Device and polling events re-emit the current state so the model is rebuilt with current
        // readers and polling ids.
        uiStateUpdates.replayCache.lastOrNull()?.let { uiStateUpdates.tryEmit(it) }
    }

    override fun onBuzzOpenRequested(deviceId: Int) {
        // Sends a one-device list together with the source label.
        client?.doBuzzOpenIntercomDevicesRequest(listOf(deviceId), "Feature Screen")
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // Re-emits after the base class has handled the polling start. Nothing happens if no state
        // has been emitted yet.
        uiStateUpdates.replayCache.lastOrNull()?.let { uiStateUpdates.tryEmit(it) }
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        super.onUberPollingSucceeded(response, bundle)
        // The base class handles the polling response first, so the rebuilt model sees the updated
        // polling ids.
        uiStateUpdates.replayCache.lastOrNull()?.let { uiStateUpdates.tryEmit(it) }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)
        // Only a failed contact-list request changes this screen's state. Other failures are left
        // entirely to the base class.
        if (request is GetIntercomContactListRequest) {
            cache.clear()
            uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.ERROR)
            _settingsButtonVisibility.tryEmit(false)
        }
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        // Losing the connection during the contact-list request is handled like a failure: the
        // cache is cleared and ERROR is shown.
        if (request is GetIntercomContactListRequest) {
            cache.clear()
            uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.ERROR)
            _settingsButtonVisibility.tryEmit(false)
        }
    }

    override fun onIntercomSettingsIconClicked() {
        // The screen is reset to EMPTY with the settings button hidden before navigating away.
        uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.EMPTY)
        _settingsButtonVisibility.tryEmit(false)
        view?.navigateToIntercomSettingsWebView()
    }

    override fun onIntercomEnrollButtonClicked() {
        // Same reset as for settings, then navigation to enrollment.
        uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.EMPTY)
        _settingsButtonVisibility.tryEmit(false)
        view?.navigateToIntercomEnrollment()
    }

    override fun onRetryClicked() {
        // Retry shows PENDING and hides the settings button while the enrollment check runs again.
        uiStateUpdates.tryEmit(VimdIntercomUiStateEnum.PENDING)
        _settingsButtonVisibility.tryEmit(false)
        tryGetEnrollmentStatus()
    }
}
