/*
 * Declares the factory methods a doorbell stream manager uses to obtain its collaborators: a
 * client, settings and access managers, a resolution helper, an IP finder, permission checkers and
 * a Bundle. Only the client and the resolution helper need the application. The client also takes
 * a listener for client events.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

interface DoorbellStreamManagerDependencyProvider {

    /**
     * The listener is handed to the returned client so it can report events back to whoever
     * created it.
     */
    fun provideDoorbellStreamManagerClient(
        application: AlarmApplication,
        alarmClientListener: AlarmClient.AlarmClientListener
    ): DoorbellStreamManagerClient

    fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager

    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager

    fun provideResolutionCapabilitiesHelper(application: AlarmApplication): ResolutionCapabilitiesHelper

    fun provideLocalIpFinder(): LocalIpFinder

    fun provideLiveVideoWritePermissionChecker(): LiveVideoWritePermissionChecker

    fun provideButterflyMXIntegrationPermissionChecker(): ButterflyMXIntercomWritePermissionsChecker

    /**
     * Whether each call gives a new Bundle or a shared one is left to the implementation.
     */
    fun provideTimestampBundle(): Bundle

    fun provideVideoIntercomMobileDirectoryPermissionsChecker(): VideoIntercomMobileDirectoryPermissionsChecker
}
