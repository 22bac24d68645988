/*
 * Converts an android.location.Location to and from a flat Moshi JSON object whose keys match the
 * Location property names. fromJson reads whatever keys are present into local defaults, then
 * builds a Location from them. toJson writes the same keys. Fields that exist only on newer
 * Android versions are read and written only behind BaseVersionUtils checks, so JSON written on an
 * older device lacks those keys and reading it leaves them at zero.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.location.Location
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

/**
 * Stateless adapter, so one instance can serve any number of reads and writes.
 */
class LocationJsonAdapter : JsonAdapter<Location>() {
    companion object

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Location? {
        // Expects the reader to be positioned at the start of a JSON object and consumes exactly
        // that object.
        reader.beginObject()
        // Each local starts at null or zero, which is the value the Location gets when its key is
        // absent, e.g. JSON with only latitude and longitude yields altitude 0.0 and time 0.
        var provider:String? = null
        var latitude = 0.0
        var longitude = 0.0
        var altitude = 0.0
        var accuracy = 0f
        var bearing = 0f
        var speed = 0f
        var time = 0L
        var verticalAccuracyMeters = 0f
        var bearingAccuracyDegrees = 0f
        var speedAccuracyMetersPerSecond = 0f
        var elapsedRealtimeNanos = 0L
        var elapsedRealtimeUncertaintyNanos = 0.0
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "provider" -> provider = reader.nextString()
                "latitude" -> latitude = reader.nextDouble()
                "longitude" -> longitude = reader.nextDouble()
                "altitude" -> altitude = reader.nextDouble()
                "accuracy" -> accuracy = reader.nextDouble().toFloat()
                "bearing" -> bearing = reader.nextDouble().toFloat()
                "speed" -> speed = reader.nextDouble().toFloat()
                "time" -> time = reader.nextLong()
                "verticalAccuracyMeters" -> verticalAccuracyMeters = reader.nextDouble().toFloat()
                "bearingAccuracyDegrees" -> bearingAccuracyDegrees = reader.nextDouble().toFloat()
                "speedAccuracyMetersPerSecond" -> speedAccuracyMetersPerSecond = reader.nextDouble().toFloat()
                "elapsedRealtimeNanos" -> elapsedRealtimeNanos = reader.nextLong()
                "elapsedRealtimeUncertaintyNanos" -> elapsedRealtimeUncertaintyNanos = reader.nextDouble()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        val location = Location(provider)
        location.latitude = latitude
        location.longitude = longitude
        location.altitude = altitude
        location.accuracy = accuracy
        location.bearing = bearing
        location.speed = speed
        location.time = time
        // The three accuracy values are parsed on every version but only applied from Oreo up;
        // below that they are discarded.
        if (BaseVersionUtils.isVersionAtLeastOreo()) {
            location.verticalAccuracyMeters = verticalAccuracyMeters
            location.bearingAccuracyDegrees = bearingAccuracyDegrees
            location.speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond
        }
        // elapsedRealtimeNanos is set unconditionally, unlike the version-gated fields around it.
        location.elapsedRealtimeNanos = elapsedRealtimeNanos
        if (BaseVersionUtils.isVersionAtLeast10()) {
            location.elapsedRealtimeUncertaintyNanos = elapsedRealtimeUncertaintyNanos
        }
        return location
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Location?) {
        // A null Location makes this write nothing at all.
        value?.let {
            writer.beginObject()
            writer.name("provider").value(it.provider)
            writer.name("latitude").value(it.latitude)
            writer.name("longitude").value(it.longitude)
            writer.name("altitude").value(it.altitude)
            writer.name("accuracy").value(it.accuracy)
            writer.name("bearing").value(it.bearing)
            writer.name("speed").value(it.speed)
            writer.name("time").value(it.time)
            // These gates mirror the ones in fromJson, so each key is only written on versions
            // where fromJson would also apply it.
            if (BaseVersionUtils.isVersionAtLeastOreo()) {
                writer.name("verticalAccuracyMeters").value(it.verticalAccuracyMeters)
                writer.name("bearingAccuracyDegrees").value(it.bearingAccuracyDegrees)
                writer.name("speedAccuracyMetersPerSecond").value(it.speedAccuracyMetersPerSecond)
            }
            writer.name("elapsedRealtimeNanos").value(it.elapsedRealtimeNanos)
            if (BaseVersionUtils.isVersionAtLeast10()) {
                writer.name("elapsedRealtimeUncertaintyNanos").value(it.elapsedRealtimeUncertaintyNanos)
            }
            writer.endObject()
        }
    }
}
