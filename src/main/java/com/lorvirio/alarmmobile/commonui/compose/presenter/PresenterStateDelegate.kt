/*
 * Backs PresenterState with a private MutableStateFlow and hands callers only its read-only
 * StateFlow view, so state changes only through updateState.
 */
package com.lorvirio.alarmmobile.commonui.compose.presenter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Represents delegate that contains mutable state flow
 */
class PresenterStateDelegate<T>(initialState: T) : PresenterState<T>{

    private val _state: MutableStateFlow<T> = MutableStateFlow(initialState)

    override val state: StateFlow<T> = _state.asStateFlow()

    override fun updateState(block: (T) -> T) {
        // update retries block on a compare-and-set conflict, so block may run more than once for
        // one call and must compute only from its argument.
        _state.update(block)
    }
}
