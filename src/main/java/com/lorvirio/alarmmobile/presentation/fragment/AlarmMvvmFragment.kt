package com.lorvirio.alarmmobile.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeHost
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeHost.ComposeDelegate
import com.lorvirio.alarmmobile.commonui.compose.util.ComposeScreen
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel
import com.lorvirio.alarmmobile.presentation.mvvm.MvvmHost
import com.lorvirio.alarmmobile.presentation.mvvm.MvvmHost.MvvmHostDelegate
import kotlinx.coroutines.launch

/**
 * A fragment that uses MVVM: its content is composed from [viewModel]'s uiState, and the view
 * model's events are handed to [collectEvent] while the view is started.
 *
 * @param VM view model type
 * @param V ui state type
 * @param E event type
 */
abstract class AlarmMvvmFragment<VM : AlarmViewModel<V, E, *>, V : Any, E> :
    AlarmFragment(), MvvmHostDelegate<VM, V, E>, ComposeDelegate<V> {

    abstract override val viewModel: VM
    abstract override val composableContent: ComposeScreen<V>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base call registers the fragment as a model delegate; the content is the compose view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeHost<V>().createView(requireContext(), viewModel.uiState, this)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are collected only while the view is at least STARTED; each start collects anew.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MvvmHost<VM, V, E>().startCollectingEvents(this, viewModel, this@AlarmMvvmFragment)
            }
        }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        handleNoConnection(request)
    }

    @CallSuper
    override fun doRefresh() {
        super.doRefresh()
        viewModel.doRefreshCalled()
    }
}
