package com.lorvirio.alarmmobile.commonui.compose.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps the creation/composition of a [ComposeView] on a platform [View], that can be
 * added to a [ViewGroup] (containers,etc).
 *
 * Wraps the setup of a [ComposeView] that collects the state a [StateFlow] and
 * forwards that to the delegate.
 */
class ComposeHost<V : Any> {

    /**
     * Content receives the current state value and is recomposed whenever the flow emits.
     */
    interface ComposeDelegate<V : Any> {
        val composableContent: @Composable (V) -> Unit
    }

    fun createView(
        context: Context,
        stateFlow: StateFlow<V>,
        delegate: ComposeDelegate<V>
    ): ComposeView =
        getAlarmThemedComposeView(context) {
            // Collection pauses while the lifecycle is below STARTED, so the content may show the
            // last value until collection resumes and recomposes it.
            val state = stateFlow.collectAsStateWithLifecycle()
            delegate.composableContent(state.currentValue)
        }

    private val State<V>.currentValue: V
        get() = value
}
