package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager

/**
 * DependencyProvider for the SaveCameraGroupFragment
 */
interface SaveCameraGroupDependencyProvider {

    /**
     * Provides the LocalCameraSettingsManager object
     */
    fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager
}
