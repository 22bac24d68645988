/*
 * A Moshi factory that matches the raw class Location exactly, so subclasses are not covered. For
 * that class it returns a null-safe LocationJsonAdapter, and for every other type it returns null.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import android.location.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Hands out [LocationJsonAdapter] for Location.
 */
class LocationAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (Types.getRawType(type) == Location::class.java) LocationJsonAdapter().nullSafe() else null
}
