/*
 * Contract for a microphone permission request flow that holds an optional view extension and a
 * callback, starts a request, and is told when the view resumes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension

interface MicrophonePermissionRequestFlow {
    fun attachViewExtension(viewExtension: MicrophonePermissionViewExtension?)
    fun detachViewExtension()
    fun onResumeCalled()
    fun registerCallback(callback: MicrophonePermissionRequestFlowCallback)
    fun unregisterCallBack()
    fun startMicrophonePermissionRequestFlow()
}
