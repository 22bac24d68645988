package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import com.lorvirio.alarmmobile.android.BootOrAppUpdateCompletedListener

/**
 * Listener for the boot completed event. When triggered, the [CredentialBootCompletedManager] will start the BLE service if needed.
 */
class CredentialBootCompleteListener(private val context: Context) : BootOrAppUpdateCompletedListener {
    /**
     * Builds a new manager on every event, so the state is read fresh from the current device
     * settings.
     */
    override fun onBootOrUpdateCompleted() {
        CredentialBootCompletedManager(context).startBleServiceIfNeeded()
    }
}
