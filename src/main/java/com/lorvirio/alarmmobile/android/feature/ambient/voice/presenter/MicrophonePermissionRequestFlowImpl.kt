package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension
import com.lorvirio.alarmmobile.api.AlarmApplication

class MicrophonePermissionRequestFlowImpl(
    private val alarmApplication: AlarmApplication,
    private val utils: AmbientUtils = AmbientUtils()
) :
    MicrophonePermissionRequestFlow {
    // Tracks whether the microphone permission was requested, so that a grant can be detected on resume.
    private var micPermissionRequested = false
    /**
     * Kept until unregisterCallBack. With no callback registered, results are dropped.
     */
    private var microphonePermissionRequestFlowCallback: MicrophonePermissionRequestFlowCallback? =
        null
    private var viewExtension: MicrophonePermissionViewExtension? = null

    override fun attachViewExtension(viewExtension: MicrophonePermissionViewExtension?) {
        this.viewExtension = viewExtension
    }

    override fun detachViewExtension() {
        this.viewExtension = null
    }

    /**
     * Call this whenever the view is resuming to check for the result of permission requests.
     */
    override fun onResumeCalled() {
        // A grant is reported only if this flow started the request. A grant seen on a resume with
        // no pending request is ignored.
        if (micPermissionRequested &&
            utils.isMicrophonePermissionGranted(alarmApplication.context)
        ) {
            microphonePermissionRequestFlowCallback?.permissionGranted()
        }
        // Has to be here as checking for micPermissionRequested needs to be based on the previous value
        // and can't be updated until the check above has occurred.
        micPermissionRequested = false
    }

    override fun startMicrophonePermissionRequestFlow() {
        // Microphone permission check
        if (!utils.isMicrophonePermissionGranted(alarmApplication.context)) {
            micPermissionRequested = true
            // With no view extension attached, the flag is still set but no prompt is shown, so
            // the next resume only clears it.
            this.viewExtension?.requestMicrophonePermissions()
        } else {
            microphonePermissionRequestFlowCallback?.permissionAlreadyGranted()
            // Reset the request flag since the permission was already granted.
            micPermissionRequested = false
        }
    }

    override fun registerCallback(callback: MicrophonePermissionRequestFlowCallback) {
        microphonePermissionRequestFlowCallback = callback
    }

    override fun unregisterCallBack() {
        microphonePermissionRequestFlowCallback = null
    }
}
