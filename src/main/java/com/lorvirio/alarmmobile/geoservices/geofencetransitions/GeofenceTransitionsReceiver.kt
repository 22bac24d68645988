package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the geofence transitions that GeofenceManager registered and hands them to
 * [GeofenceTransitionsWorker].
 */
class GeofenceTransitionsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        GeofenceTransitionsWorker.enqueueWork(context, intent)
    }
}
