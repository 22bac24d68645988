package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import androidx.core.content.ContextCompat

/**
 * Simple wrapper of the Location Mode Changed Broadcast Receiver.
 *
 * It will be used to notify the listener when the location mode has been changed by the user.
 */
class LocationModeChangedReceiver(private val listener: OnLocationModeChangedListener) :
        BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Other actions are ignored, so the listener hears only about location mode changes.
        if (intent.action == LocationManager.MODE_CHANGED_ACTION) {
            listener.onLocationModeChanged()
        }
    }

    /**
     * The receiver stays registered until the caller unregisters it; this class has no unregister
     * method.
     */
    fun registerReceiver(context: Context): Intent? {
        val intentFilter = IntentFilter().also {
            it.addAction(LocationManager.MODE_CHANGED_ACTION)
        }

        // Not exported, so other apps cannot deliver broadcasts to this receiver.
        return ContextCompat.registerReceiver(context, this, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
