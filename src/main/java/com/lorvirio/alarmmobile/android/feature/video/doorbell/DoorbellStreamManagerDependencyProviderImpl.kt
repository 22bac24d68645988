/*
 * Supplies the default collaborators for the doorbell stream manager. The factory uses it when no
 * provider is passed in. Most methods build a new object on each call, so repeated calls return
 * distinct instances. The exception is the local camera settings manager, which comes from a
 * shared holder.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Provides dependency objects to DoorbellStreamManagerImpl as required.
 */
class DoorbellStreamManagerDependencyProviderImpl: DoorbellStreamManagerDependencyProvider {

    override fun provideDoorbellStreamManagerClient(
        application: AlarmApplication,
        alarmClientListener: AlarmClient.AlarmClientListener
    ): DoorbellStreamManagerClient {
        // Each call builds a new RequestProcessor, so clients from separate calls do not share
        // one.
        return DoorbellStreamManagerClientImpl(application, RequestProcessor(), alarmClientListener)
    }

    override fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager {
        // Returns the holder's existing instance instead of a new one, so every caller gets the
        // same settings manager.
        return LocalCameraSettingsManagerHolder.localCameraSettingsManager
    }

    /**
     * The return type is narrowed to the concrete MultiSystemAccessManager, which Kotlin allows
     * for an override of the interface's IMultiSystemAccessManager.
     */
    override fun provideMultiSystemAccessManager(): MultiSystemAccessManager {
        return MultiSystemAccessManager()
    }

    override fun provideResolutionCapabilitiesHelper(application: AlarmApplication): ResolutionCapabilitiesHelper {
        // Only the application's context is passed on; the helper never receives the application
        // itself.
        return ResolutionCapabilitiesHelper(application.context)
    }

    override fun provideLocalIpFinder(): LocalIpFinder {
        return LocalIpFinder()
    }

    override fun provideLiveVideoWritePermissionChecker(): LiveVideoWritePermissionChecker {
        return LiveVideoWritePermissionChecker()
    }

    override fun provideButterflyMXIntegrationPermissionChecker(): ButterflyMXIntercomWritePermissionsChecker {
        return ButterflyMXIntercomWritePermissionsChecker()
    }

    override fun provideVideoIntercomMobileDirectoryPermissionsChecker(): VideoIntercomMobileDirectoryPermissionsChecker {
        return VideoIntercomMobileDirectoryPermissionsChecker()
    }

    override fun provideTimestampBundle(): Bundle {
        // An empty Bundle is returned on every call, so any timestamps must be written into it by
        // the caller.
        return Bundle()
    }
}
