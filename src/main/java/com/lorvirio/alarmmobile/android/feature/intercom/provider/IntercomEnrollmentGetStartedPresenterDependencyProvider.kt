/*
 * Supplies the get-started presenter with a new default dispatchers provider on each call and with
 * the VimdIntercomCacheImpl object as its cache.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCache
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

class IntercomEnrollmentGetStartedPresenterDependencyProvider() {

    fun provideCoroutinesDispatchersProvider(): CoroutinesDispatchersProvider =
        DefaultCoroutinesDispatchersProvider()

    /**
     * Returns the same object instance every time, so all callers share one cache.
     */
    fun provideVimdIntercomCache(): VimdIntercomCache = VimdIntercomCacheImpl
}
