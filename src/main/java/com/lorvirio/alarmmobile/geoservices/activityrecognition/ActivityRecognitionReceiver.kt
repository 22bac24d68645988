package com.lorvirio.alarmmobile.geoservices.activityrecognition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.geoservices.GeofenceManager
import com.google.android.gms.location.ActivityRecognitionResult

/**
 * Receives the activity updates that GeofenceManager requested and passes each result on to it.
 */
class ActivityRecognitionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult.extractResult(intent)?.let { GeofenceManager.updateLatestActivity(it) }
        }
    }
}
