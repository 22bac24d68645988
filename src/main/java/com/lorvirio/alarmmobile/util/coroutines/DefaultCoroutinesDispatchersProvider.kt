/*
 * Supplies Dispatchers.Main unless another dispatcher is passed to the constructor. The IO and
 * Default dispatchers are held privately and are never returned.
 */
package com.lorvirio.alarmmobile.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultCoroutinesDispatchersProvider(
    val main: CoroutineDispatcher = Dispatchers.Main,
) : CoroutinesDispatchersProvider{
    private val io: CoroutineDispatcher = Dispatchers.IO
    private val default: CoroutineDispatcher = Dispatchers.Default

    override fun provideMainDispatcher() = main
}
