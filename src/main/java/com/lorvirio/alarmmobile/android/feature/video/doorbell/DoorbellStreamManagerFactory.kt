/*
 * Declares how a doorbell stream manager is built from the application and an optional dependency
 * provider.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.api.AlarmApplication

interface DoorbellStreamManagerFactory {
    fun makeDoorbellStreamSetupManager(
        alarmApplication: AlarmApplication,
        dependencyProvider: DoorbellStreamManagerDependencyProvider?
    ): DoorbellStreamManagerImpl
}
