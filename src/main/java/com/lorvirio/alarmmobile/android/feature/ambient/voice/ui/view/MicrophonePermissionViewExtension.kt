/*
 * View contract for requesting microphone permission or opening the system settings.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

interface MicrophonePermissionViewExtension {
    fun requestMicrophonePermissions()
    fun goToAndroidSettings()
}
