/*
 * Hands geofence transition intents to WorkManager for handling. enqueueWork turns the Intent into
 * a GeofenceTransitionEvent, serializes it to JSON with a lazily built Moshi, and passes that
 * string as the work's input data. doWork later decodes the string with the same adapter and
 * reports enter and exit transitions to GeofenceManager. Both steps must agree on the key and the
 * adapter, since only the JSON string survives into the work.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.GeofenceManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.squareup.moshi.Moshi

class GeofenceTransitionsWorker(context: Context, workerParameters: WorkerParameters)
    : Worker(context, workerParameters) {

    companion object {
        private const val GEOFENCING_EVENT_JSON_KEY: String = "GeofenceTransitionEventJson"
        /**
         * Built once per process on first use. The two factories are the only additions to the
         * default Moshi, so Geofence and Location conversion for the event adapter has to come
         * from them.
         */
        private val moshi by lazy {
            Moshi.Builder()
                    .add(GeofenceAdapterFactory())
                    .add(LocationAdapterFactory())
                    .build()
        }
        private val geofencingEventAdapter by lazy {
            moshi.adapter(GeofenceTransitionEvent::class.java)
        }

        fun enqueueWork(context: Context, intent: Intent) {
            // An intent that holds no geofencing event enqueues nothing.
            val event = GeofenceTransitionEvent.fromIntent(intent) ?: return
            val json = geofencingEventAdapter.toJson(event)
            val data = Data.Builder().putString(GEOFENCING_EVENT_JSON_KEY, json).build()
            val workRequest = OneTimeWorkRequest.Builder(GeofenceTransitionsWorker::class.java)
                .setInputData(data)
                .build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override fun doWork(): Result {
        BaseLogger.d("doWork")
        // Missing input data or a null decode fails the work, and a failed result is not retried.
        val json: String = inputData.getString(GEOFENCING_EVENT_JSON_KEY) ?: return Result.failure()
        val event = geofencingEventAdapter.fromJson(json) ?: return Result.failure()
        if (event.hasError()) {
            // For GEOFENCE_NOT_AVAILABLE, the added flag is cleared through GeofenceManager before
            // the work fails. Other error codes only log.
            if (event.errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                GeofenceManager.clearGeoFencesAdded()
            }
            BaseLogger.w("Error in geofencing event. Error code = ${event.errorCode}")
            return Result.failure()
        }

        // Only enter and exit transitions update GeofenceManager. Any other transition, such as
        // dwell, still returns success.
        when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT -> {
                GeofenceManager.updateTriggeredGeofences(event)
            }
        }
        return Result.success()
    }
}
