/*
 * Supplies the save-camera-group screen with the LocalCameraSettingsManager held by
 * LocalCameraSettingsManagerHolder, so every call hands back whatever instance that holder
 * currently exposes.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder

/**
 * DependencyProvider for the SaveCameraGroupFragment
 */
class SaveCameraGroupDependencyProviderImpl : SaveCameraGroupDependencyProvider {

    override fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager {
        return LocalCameraSettingsManagerHolder.localCameraSettingsManager
    }
}
