package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

/**
 * Listener interface to be implemented by Fragments wishing to receive callbacks when broadcasts from the [CredentialsBroadcastReceiver] come through.
 */
internal interface CredentialsBroadcastReceiverListener {
    /**
     * Interface hook for alerting the registered [CredentialsBroadcastReceiverListener] when a broadcast comes through that is relevant
     * to the current state of credentials on the device.
     */
    fun refreshCredentialsState()
}
