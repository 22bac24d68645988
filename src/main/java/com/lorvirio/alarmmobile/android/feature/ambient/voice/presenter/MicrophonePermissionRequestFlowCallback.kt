/*
 * Receives grant results, and an already-granted permission falls through to permissionGranted by
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

interface MicrophonePermissionRequestFlowCallback {
    fun permissionGranted()
    fun permissionAlreadyGranted() {
        permissionGranted()
    }
}
