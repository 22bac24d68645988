/*
 * Copies the fields of a Play Services GeofencingEvent into a plain data class that Moshi can
 * serialize, so the event can be carried beyond the Intent it arrived in.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeofenceTransitionEvent (
        public val errorCode: Int,
        public val geofenceTransition: Int,
        public val triggeringGeofences: List<Geofence>?,
        public val triggeringLocation: Location?
    ) {

    // GeofencingEvent reports -1 as the error code when there is no error
    fun hasError() = errorCode != -1

    companion object {
        /**
         * Returns null when GeofencingEvent.fromIntent yields null, and
         * GeofenceTransitionsWorker.enqueueWork then enqueues nothing.
         */
        fun fromIntent(intent: Intent): GeofenceTransitionEvent? = GeofencingEvent.fromIntent(intent)?.let {
            GeofenceTransitionEvent(it.errorCode, it.geofenceTransition, it.triggeringGeofences, it.triggeringLocation)
        }
    }
}
