/*
 * Generates mock GPS fixes along a diagonal path: the companion picks a start point offset from a
 * center, instance methods move the mutable lat and lng in place, and createLocation snapshots the
 * current point as an Android Location.
 */
package com.lorvirio.alarmmobile.android.feature.mockgps.data

import android.location.Location
import android.os.SystemClock
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.cos

data class MockLocation(var lat: Double, var lng: Double) {

    companion object {
        private const val METERS_TO_DEGREE_LAT = 8.983152841195216e-6
        private const val DEGREES_TO_RADIANS = PI / 180

        /**
         * Starts 1.5 delays north-east of center, so one entrance step with the same delay leaves
         * half a delay to go and a second passes the center.
         */
        fun calculateInitialMockLocationForEntrance(center: LatLng, delay: Int): LatLng {
            val lat = center.latitude
            val lng = center.longitude

            val newLatDegrees = (delay * 1.5) * METERS_TO_DEGREE_LAT
            val newLat = lat + newLatDegrees
            // Dividing by the cosine of latitude stretches the longitude step so its east distance
            // matches the north one.
            val newLng = lng + newLatDegrees / cos(newLat * DEGREES_TO_RADIANS)

            return LatLng(newLat, newLng)
        }
    }

    /**
     * At 20m/s, 200 is equivalent to 10s.
     * At 10m/s, 200 is equivalent to 20s.
     * At 5m/s, 200 is equivalent to 40s.
     * At 2.7m/s, 200 is equivalent to 73s.
     */
    fun calculateNewMockLocation(delay: Int = 200) {

        val newLatDegrees = delay * METERS_TO_DEGREE_LAT
        lat += newLatDegrees
        lng += newLatDegrees / cos(lat * DEGREES_TO_RADIANS)
    }

    /**
     * Like the prior method, but moves the location in the opposite direction.
     */
    fun calculateNewMockLocationForEntrance(delay: Int = 200) {
        val newLatDegrees = delay * METERS_TO_DEGREE_LAT
        lat -= newLatDegrees
        lng -= newLatDegrees / cos(lat * DEGREES_TO_RADIANS)
    }

    fun createLocation(): Location {
        return Location("mlp").apply {
            latitude = lat
            longitude = lng
            altitude = 30.0
            accuracy = 2f
            bearing = 90f
            speed = 20f
            // Both clocks are read on each call, so every fix carries current timestamps.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            verticalAccuracyMeters = 0.1f
            bearingAccuracyDegrees = 0.1f
            speedAccuracyMetersPerSecond = 0.1f
        }
    }

}
