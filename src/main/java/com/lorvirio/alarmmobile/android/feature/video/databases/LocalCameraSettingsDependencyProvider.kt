/*
 * Builds the CameraSettingsAdapter that the manager implementations use by default, always a
 * CameraPreferencesAdapter created from the given context.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

class LocalCameraSettingsDependencyProvider {
    fun provideCameraSettingsAdapter(context: Context): CameraSettingsAdapter {
        return CameraPreferencesAdapter(context)
    }
}
