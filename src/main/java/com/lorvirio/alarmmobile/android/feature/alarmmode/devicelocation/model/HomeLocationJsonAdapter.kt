/*
 * Converts HomeLocation to and from a JSON object with the keys Latitude, Longitude, Radius and
 * NearbyRadius. fromJson matches each name against options, parses its value with one shared
 * Double adapter, and records in a bitmask which keys appeared. When all four keys appear, it
 * calls the plain constructor. Otherwise it passes the mask to Kotlin's defaults constructor, so
 * absent fields take 0.0. toJson always writes all four keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeLocationJsonAdapter(moshi: Moshi) : JsonAdapter<HomeLocation>() {

    /**
     * The index order here must match the when branches in fromJson: 0 Latitude, 1 Longitude, 2
     * Radius, 3 NearbyRadius.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Latitude", "Longitude", "Radius", "NearbyRadius")

    /**
     * One Double adapter serves all four fields.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.java, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<HomeLocation>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomeLocation)"
    }

    override fun fromJson(reader: JsonReader): HomeLocation {
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var radius: Double? = 0.0
        var nearbyRadius: Double? = 0.0

        // Mask of the fields still missing: it starts with every bit set, and reading key n clears
        // bit n.
        var i: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to 0.0, and a repeated key
                    // overwrites the earlier value.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude",
                        "Latitude",
                        reader
                    )
                    i = i and 1.inv()
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude",
                        "Longitude",
                        reader
                    )
                    i = i and 2.inv()
                }
                2 -> {
                    radius = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "radius",
                        "Radius",
                        reader
                    )
                    i = i and 4.inv()
                }
                3 -> {
                    nearbyRadius = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nearbyRadius",
                        "NearbyRadius",
                        reader
                    )
                    i = i and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, which means every key was read, so the
        // nullable locals are all set.
        return if (i == -16) {
            HomeLocation(
                latitude = latitude!!,
                longitude = longitude!!,
                radius = radius!!,
                nearbyRadius = nearbyRadius!!
            )
        } else {
            // Bits still set in i tell the defaults constructor which parameters take their
            // defaults. For example, if only Latitude is present, i is -2, so longitude, radius
            // and nearbyRadius become 0.0.
            val localConstructor: Constructor<HomeLocation> =
                this.constructorRef ?: HomeLocation::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(latitude, longitude, radius, nearbyRadius, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeLocation?) {
        // A null value is rejected; a caller that needs to write null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("Longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("Radius")
        doubleAdapter.toJson(writer, value.radius)
        writer.name("NearbyRadius")
        doubleAdapter.toJson(writer, value.nearbyRadius)
        writer.endObject()
    }
}
