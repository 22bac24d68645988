/*
 * Owns one CoroutineScope bound to the given dispatcher. Calling cancelScope cancels that scope
 * and every coroutine launched in it.
 */
package com.lorvirio.alarmmobile.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeWrapper(dispatcher: CoroutineDispatcher) {

    val coroutineScope = CoroutineScope(dispatcher)

    /**
     * Once cancelled, the scope cannot start new coroutines.
     */
    fun cancelScope() {
        coroutineScope.cancel()
    }
}
