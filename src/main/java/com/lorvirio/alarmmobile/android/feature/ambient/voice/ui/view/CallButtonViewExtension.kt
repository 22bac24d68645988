/*
 * View contract that updates the call button and starts a call, adding microphone-permission
 * actions.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

interface CallButtonViewExtension : MicrophonePermissionViewExtension {
    fun updateCallButton(isEnabled: Boolean, isStartCallState: Boolean)
    fun startCall(phoneNumber: String)
}
