/*
 * Connects a dashboard card to a view model. createView builds the card's view through a
 * ComposeHost fed by the view model's uiState, and refresh and incremental-request hooks are
 * passed on to the view model. While the view is attached and its lifecycle owner is at least
 * STARTED, an MvvmHost collects the view model's events with this card as delegate. The collecting
 * coroutine is started on attach and cancelled on detach.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeHost
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeHost.ComposeDelegate
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeScreen
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel
import com.lorvirio.alarmmobile.presentation.mvvm.MvvmHost
import com.lorvirio.alarmmobile.presentation.mvvm.MvvmHost.MvvmHostDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A dashboard card layout that uses MVVM for business logic and view state management.
 * This layout connects a view model to the View and handles state updates
 */
abstract class AlarmMvvmCardLayout<VM : AlarmViewModel<V, E, *>, V : Any, E, D : DashboardCard>
constructor(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        dashboardCard: D,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()) :
        AlarmCardLayout<D>(activity, dashboardHost, alarmApplication, dashboardCard, multiSystemAccessManager),
        MvvmHostDelegate<VM, V, E>, ComposeDelegate<V> {

    abstract override val viewModel: VM
    abstract override val composableContent: ComposeScreen<V>
    /**
     * Set to -1 because the view comes from createView, not from a layout resource.
     */
    override val contentLayoutResource: Int = -1

    /**
     * Event-collecting coroutine from onAttachedToWindow, kept so onDetachedFromWindow can cancel
     * it; null when detached or when no lifecycle owner was found.
     */
    private var eventsJob: Job? = null

    @CallSuper
    override fun init(content: View) {
    }

    @CallSuper
    override fun doRefreshCard() {
        viewModel.doRefreshCalled()
    }

    @CallSuper
    override fun makeIncrementalCardRequest() {
        // The base request runs first, then the view model is told to refresh.
        super.makeIncrementalCardRequest()
        viewModel.onRefresh()
    }

    @CallSuper
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        handleNoConnection(request)
    }

    final override fun createView(): View {
        val host: ComposeHost<V> = ComposeHost()
        // The view reads viewModel.uiState, so the view model must be ready before createView
        // runs; this card acts as the ComposeDelegate.
        return host.createView(context, viewModel.uiState, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val viewTreeLifecycleOwner = findViewTreeLifecycleOwner()
        // With no view-tree lifecycle owner, no events are collected for this attach.
        if (viewTreeLifecycleOwner == null)
            return
        eventsJob = viewTreeLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle runs the block each time the owner reaches STARTED and cancels it
            // below that, so each start gets a fresh MvvmHost.
            viewTreeLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val host = MvvmHost<VM, V, E>()
                host.startCollectingEvents(
                        this, viewModel, this@AlarmMvvmCardLayout)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops event collection when the view leaves the window, even if the owner is still
        // STARTED.
        eventsJob?.cancel()
        eventsJob = null
        super.onDetachedFromWindow()
    }
}
