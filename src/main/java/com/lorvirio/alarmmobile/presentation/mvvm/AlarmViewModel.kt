package com.lorvirio.alarmmobile.presentation.mvvm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.businessobject.CommonEvent
import com.lorvirio.alarmmobile.presentation.controller.Refreshable
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

abstract class AlarmViewModel<V, E, C : AlarmClient>(
    private val savedStateHandle: SavedStateHandle,
    dependencyProvider: MvvmDependencyProvider<C>,
    initialState: V
) : ViewModel(),
    Refreshable,
    AlarmClient.AlarmClientListener {

    private var dataLoaded = false
    private var shouldReloadData = false

    protected val appNetworkInterface: AppNetworkInterface = dependencyProvider.appNetworkInterface
    private val multiSystemAccessManager: IMultiSystemAccessManager = dependencyProvider.multiSystemAccessManager
    private val requestProcessor: IRequestProcessor = dependencyProvider.requestProcessor
    private val dispatchersProvider: CoroutinesDispatchersProvider = dependencyProvider.dispatchersProvider
    private val coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler = dependencyProvider.coroutinesSyncResponseHandler
    private val clientFactory: AlarmClientFactory<C> = dependencyProvider.clientFactory

    /**
     * Subclasses override this to reload each time uiState collection restarts. In this class
     * shouldReloadData stays false.
     */
    protected open fun getShouldReloadData() = shouldReloadData

    /**
     * Holds the current state of the view as a single, immutable object.
     * This is the "State" part of the State/Event pattern.
     */
    private val _uiState = MutableStateFlow(initialState)
    val uiState: StateFlow<V> = _uiState
        .onStart {
            // onStart runs each time the upstream starts collecting: for the first collector, or
            // when collection resumes after the 5 second timeout has stopped it. dataLoaded limits
            // loadData to the first start unless getShouldReloadData is true. It is set only after
            // loadData returns, so if loadData throws, the next start tries again.
            if (!dataLoaded || getShouldReloadData()) {
                loadData()
                dataLoaded = true
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            initialState
        )

    /**
     * Represents single-shot, fire-and-forget events that the View should consume.
     * This is the "Event" part of the State/Event pattern, handled by a Set.
     */
    private val _events = MutableStateFlow<Set<E>>(emptySet())
    /**
     * Events are kept as a set, so equal events sent twice collapse into one. They stay until
     * removeConsumedEvents removes them, so a view that collects again sees unconsumed events
     * again.
     */
    val events: StateFlow<Set<E>> = _events.asStateFlow()

    private val _commonEvents = MutableStateFlow<Set<CommonEvent>>(emptySet())
    val commonEvents: StateFlow<Set<CommonEvent>> = _commonEvents.asStateFlow()

    protected val selectedCustomerId
        get() = multiSystemAccessManager.selectedCustomerId

    /**
     * The client for network requests is lazily initialized only when first accessed.
     */
    protected val client: C by lazy {
        // Passing this as the listener routes the network callbacks below to this ViewModel.
        clientFactory.createClient(
            appNetworkInterface,
            requestProcessor,
            this,
            coroutinesSyncResponseHandler
        ).also {
            it.registerAsDelegate()
        }
    }

    /**
     * Helper function to safely update the state.
     * It's a "reducer" that takes the current state and returns a new one.
     */
    protected fun setState(newState: V.() -> V) {
        // update may call the reducer more than once under contention, so newState should have no
        // side effects.
        _uiState.update { currentState -> newState(currentState) }
    }

    /**
     * Sends one-shot events for the view to handle.
     */
    protected fun sendEvents(vararg events: E) {
        if (events.isNotEmpty()) {
            // The atomic update keeps concurrent sends from overwriting each other.
            _events.update { currentSet ->
                currentSet + events
            }
        }
    }

    /**
     * Removes consumed events from the set.
     * This is used to know when an event has been successfully handled and should be removed.
     */
    @Suppress("unused")
    fun removeConsumedEvents(consumed: Set<E>) {
        if (consumed.isNotEmpty()) {
            _events.update { currentSet -> currentSet - consumed }
        }
    }

    /**
     * Sends events that are common to every screen.
     */
    private fun sendCommonEvents(vararg commonEvent: CommonEvent) {
        if (commonEvent.isNotEmpty()) {
            _commonEvents.update { currentSet -> currentSet + commonEvent }
        }
    }

    fun removeConsumedCommonEvents(consumed: Set<CommonEvent>) {
        if (consumed.isNotEmpty()) {
            _commonEvents.update { currentSet -> currentSet - consumed }
        }
    }

    /**
     * A refresh always calls loadData and ignores the dataLoaded check.
     */
    open fun onRefresh() {
        loadData()
    }

    protected open fun loadData() {
        //leave empty
    }

    fun setViewMetricLocation(screenId: String?) {
        client.setViewMetricLocation(screenId)
    }

    /**
     * Help method to detect permissions of logged in user.
     */
    protected fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)
    }

    // --- Network client callbacks ---

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // Only NoConnection produces an event here. It goes to commonEvents, which every screen
        // handles. The other callbacks do nothing unless a subclass overrides them.
        sendCommonEvents(CommonEvent.NoConnection(request))
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, extraData: Bundle) {
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, extraData: Bundle) {
    }

    override fun onPollingStarted(extraData: Bundle) {
    }

    override fun onRequestFinished(extraData: Bundle) {
    }

    override fun doRefreshCalled() {
    }

    override fun onRetryDialogConfirmed(requestClass: String) {
    }

    /**
     * Clean up resources when the ViewModel is no longer used.
     */
    override fun onCleared() {
        // Undoes the registerAsDelegate done when client was built, so the client stops calling
        // back into a cleared ViewModel.
        super.onCleared()
        // Unregister as delegate.
        client.unregisterFromDelegates()
    }

}
