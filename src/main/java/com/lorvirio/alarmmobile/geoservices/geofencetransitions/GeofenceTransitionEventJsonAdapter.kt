/*
 * Moshi adapter for GeofenceTransitionEvent that reads and writes its four properties by name,
 * handing each value to an adapter taken from the supplied Moshi. Geofence and Location values can
 * only be converted if that Moshi can supply adapters for those types. Reading requires both
 * integer fields to be present and non-null, while the geofence list and the location may be null
 * or absent.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.location.Location
import com.google.android.gms.location.Geofence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeofenceTransitionEventJsonAdapter(moshi: Moshi) : JsonAdapter<GeofenceTransitionEvent>() {
    /**
     * The order of these names fixes the indexes that selectName returns, and the when branches in
     * fromJson depend on them. Reordering here means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "geofenceTransition",
            "triggeringGeofences", "triggeringLocation")

    /**
     * Shared by both integer properties. The last argument only names the property in error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
            "errorCode")

    private val nullableListOfGeofenceAdapter: JsonAdapter<List<Geofence>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Geofence::class.java), setOf(),
            "triggeringGeofences")

    private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
            setOf(), "triggeringLocation")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GeofenceTransitionEvent").append(')') }

    override fun fromJson(reader: JsonReader): GeofenceTransitionEvent {
        var errorCode: Int? = null
        var geofenceTransition: Int? = null
        var triggeringGeofences: List<Geofence>? = null
        var triggeringLocation: Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option's index, or -1 for a name not in options.
            when (reader.selectName(options)) {
                0 ->
                    errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "errorCode", reader)
                1 ->
                    geofenceTransition = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("geofenceTransition", "geofenceTransition", reader)
                2 ->
                    triggeringGeofences = nullableListOfGeofenceAdapter.fromJson(reader)
                3 -> triggeringLocation = nullableLocationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeofenceTransitionEvent(
                errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
                geofenceTransition = geofenceTransition ?: throw
                        Util.missingProperty("geofenceTransition", "geofenceTransition", reader),
                triggeringGeofences = triggeringGeofences,
                triggeringLocation = triggeringLocation
        )
    }

    override fun toJson(writer: JsonWriter, value: GeofenceTransitionEvent?) {
        if (value == null) {
            // This adapter rejects a null event outright, so callers that need nulls must wrap it
            // in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value.errorCode)
        writer.name("geofenceTransition")
        intAdapter.toJson(writer, value.geofenceTransition)
        // All four names are always written, and the nullable adapters handle a null list or
        // location.
        writer.name("triggeringGeofences")
        nullableListOfGeofenceAdapter.toJson(writer, value.triggeringGeofences)
        writer.name("triggeringLocation")
        nullableLocationAdapter.toJson(writer, value.triggeringLocation)
        writer.endObject()
    }
}
