/*
 * Supplies the shared LocalCameraSettingsManager from its holder, giving the drag-and-drop
 * presenter a source for it that can be replaced through its constructor.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder

class MVTUDragAnDropDependencyProvider {
    fun provideLocalSettingsCameraManager(): LocalCameraSettingsManager
            = LocalCameraSettingsManagerHolder.localCameraSettingsManager
}
