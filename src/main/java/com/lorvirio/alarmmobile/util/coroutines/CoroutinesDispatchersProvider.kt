/*
 * Supplies the main dispatcher through an interface that other implementations can satisfy.
 */
package com.lorvirio.alarmmobile.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutinesDispatchersProvider {
    fun provideMainDispatcher(): CoroutineDispatcher
}
