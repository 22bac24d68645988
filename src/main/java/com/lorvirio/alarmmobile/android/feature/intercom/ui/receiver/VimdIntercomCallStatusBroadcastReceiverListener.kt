package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

/**
 * Listener for the [VimdIntercomCallStatusBroadcastReceiver] which triggers
 * relevant actions from broadcast results.
 */
interface VimdIntercomCallStatusBroadcastReceiverListener {
    /**
     * Called when any broadcast has been received with the filters for this receiver.
     */
    fun onBroadcastReceived()
}
