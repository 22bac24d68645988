package com.lorvirio.alarmmobile.commonui.compose.presenter

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for presenters that contains state that drive UI
 */
interface PresenterState<T> {

    /**
     * This is a read-only view: consumers can observe the state but cannot write it.
     */
    val state: StateFlow<T>

    /**
     * Replaces the state with the value [block] computes from the current one.
     */
    fun updateState(block: (T) -> T)
}
