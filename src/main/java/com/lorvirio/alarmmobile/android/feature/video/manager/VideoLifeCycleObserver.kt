/*
 * Ties saving camera settings to an Android lifecycle: once it is registered on a LifecycleOwner,
 * it saves the LocalCameraSettingsManager's settings each time the owner stops. The other
 * callbacks only defer to the default implementations, so create, start, resume, pause and destroy
 * trigger nothing here.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager

class VideoLifeCycleObserver(private val localCameraSettingsManager: LocalCameraSettingsManager) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Saving after the default onStop work means every stop, including a stop before destroy,
        // persists the current settings.
        localCameraSettingsManager.saveCameraSettings()
    }
}
