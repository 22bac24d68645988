/*
 * A Moshi factory that returns a null-safe GeofenceJsonAdapter for any type whose raw class is
 * Geofence or implements it. For every other type it returns null, so Moshi asks the next factory.
 */
package com.lorvirio.alarmmobile.geoservices.geofencetransitions

import com.google.android.gms.location.Geofence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Hands out [GeofenceJsonAdapter] for Geofence and its implementations.
 */
class GeofenceAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (Geofence::class.java.isAssignableFrom(Types.getRawType(type))) GeofenceJsonAdapter().nullSafe() else null
}
