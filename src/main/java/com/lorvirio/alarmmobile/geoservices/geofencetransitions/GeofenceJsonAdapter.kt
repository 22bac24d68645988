/*
 * Moshi adapter that turns a Play Services Geofence into a flat JSON object and rebuilds it
 * through Geofence.Builder. Expiration is written as the time remaining, not as the geofence's
 * stored expiration time, so the reader can pass it straight to setExpirationDuration.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.os.SystemClock
import com.google.android.gms.location.Geofence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class GeofenceJsonAdapter : JsonAdapter<Geofence>() {
    /**
     * Unknown keys are skipped. A key that is absent leaves its zero or empty default, and that
     * default is what the builder receives.
     */
    override fun fromJson(reader: JsonReader): Geofence {
        var requestId = ""
        var transitionTypes = 0
        var expiration: Long = 0
        var latitude = 0.0
        var longitude = 0.0
        var radius = 0f
        var loiteringDelay = 0
        var notificationResponsiveness = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "requestId" -> requestId = reader.nextString()
                "transitionTypes" -> transitionTypes = reader.nextInt()
                "expirationDuration" -> expiration = reader.nextLong()
                "latitude" -> latitude = reader.nextDouble()
                "longitude" -> longitude = reader.nextDouble()
                "radius" -> radius = reader.nextDouble().toFloat()
                "loiteringDelay" -> loiteringDelay = reader.nextInt()
                "notificationResponsiveness" -> notificationResponsiveness = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // The duration counts from when build() runs, so time between writing and reading is not
        // subtracted. For example, 60000 written and read 10 seconds later yields a geofence
        // lasting 60 more seconds from this build.
        return Geofence.Builder()
                .setRequestId(requestId)
                .setTransitionTypes(transitionTypes)
                .setExpirationDuration(expiration)
                .setCircularRegion(latitude, longitude, radius)
                .setLoiteringDelay(loiteringDelay)
                .setNotificationResponsiveness(notificationResponsiveness)
                .build()
    }

    /**
     * A null value writes nothing, not even a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Geofence?) {
        value?.let {
            writer.beginObject()
            writer.name("requestId").value(it.requestId)
            writer.name("transitionTypes").value(it.transitionTypes)
            // Converts the expiration time back to a duration by subtracting the current
            // elapsed-realtime clock. For example, an expiration of 125000 with the clock at 65000
            // writes 60000. NEVER_EXPIRE is written unchanged so it keeps its meaning when read
            // back.
            writer.name("expirationDuration").value(
                    if (it.expirationTime == Geofence.NEVER_EXPIRE) it.expirationTime
                    else it.expirationTime - SystemClock.elapsedRealtime())
            writer.name("latitude").value(it.latitude)
            writer.name("longitude").value(it.longitude)
            writer.name("radius").value(it.radius)
            writer.name("loiteringDelay").value(it.loiteringDelay)
            writer.name("notificationResponsiveness").value(it.notificationResponsiveness)
            writer.endObject()
        }
    }
}
