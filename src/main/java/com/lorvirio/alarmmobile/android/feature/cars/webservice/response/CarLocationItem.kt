package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

/**
 * A position reported by a car: its last known location, the start or end of a trip, a point of a trip route or the
 * place of a trip alert. Heading is in degrees.
 */
data class CarLocationItem(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var heading: Double = 0.0
) : Serializable
