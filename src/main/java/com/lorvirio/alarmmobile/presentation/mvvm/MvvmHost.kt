/*
 * Forwards a view model's events to a host delegate through two coroutines launched in the given
 * scope, one for each event stream. Each emitted batch is handed back to the view model as
 * consumed before its items reach the delegate.
 */
package com.lorvirio.alarmmobile.presentation.mvvm

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.businessobject.CommonEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects view model events for a host view (Activity or Fragment) in the MVVM pattern.
 *
 * @param <VM> view model type
 */
class MvvmHost<VM : AlarmViewModel<V, E, *>, V, E> {

    interface MvvmHostDelegate<VM : AlarmViewModel<V, E, *>, V, E> {

        val viewModel: VM

        fun collectEvent(event: E)

        fun <T : BaseRequest<*>> onNoConnection(request: T)
    }

    fun startCollectingEvents(
        scope: CoroutineScope,
        viewModel: VM,
        delegate: MvvmHostDelegate<VM, V, E>
    ) {
        scope.launch {
            // Removal comes before dispatch, so the batch is reported as consumed even if the
            // delegate throws partway through.
            viewModel.events.collect { alarmEvents ->
                viewModel.removeConsumedEvents(alarmEvents)
                alarmEvents.forEach {
                    delegate.collectEvent(it)
                }
            }
        }

        scope.launch {
            viewModel.commonEvents.collect { commonEvents ->
                viewModel.removeConsumedCommonEvents(commonEvents)
                commonEvents.forEach {
                    // Common events other than NoConnection are ignored here.
                    when (it) {
                        is CommonEvent.NoConnection<*> -> delegate.onNoConnection(it.request)
                    }
                }
            }
        }
    }
}
