/*
 * Builds DoorbellStreamManagerImpl by combining the properties and delegates fixed at construction
 * with the application and provider given on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.api.AlarmApplication

class DoorbellStreamManagerFactoryImpl(
    private val doorbellStreamProperties: DoorbellStreamProperties,
    private val doorbellStreamDelegates: DoorbellStreamDelegates
    ): DoorbellStreamManagerFactory {
    override fun makeDoorbellStreamSetupManager(
        alarmApplication: AlarmApplication,
        dependencyProvider: DoorbellStreamManagerDependencyProvider?
    ): DoorbellStreamManagerImpl {

        // A null provider falls back to a new DoorbellStreamManagerDependencyProviderImpl, so
        // callers only need to pass one to replace the defaults.
        return DoorbellStreamManagerImpl(
            alarmApplication,
            dependencyProvider ?: DoorbellStreamManagerDependencyProviderImpl(),
            doorbellStreamProperties,
            doorbellStreamDelegates
        )
    }
}
