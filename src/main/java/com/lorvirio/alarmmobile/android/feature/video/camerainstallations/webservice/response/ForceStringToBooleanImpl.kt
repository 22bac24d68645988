package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * Annotation instance handed to Moshi when it looks up the qualified adapter.
 */
class ForceStringToBooleanImpl : ForceStringToBoolean {
    /**
     * Equal to any ForceStringToBoolean, and a hash of 0 fits annotations without members, so
     * qualifier sets match.
     */
    override fun equals(other: Any?): Boolean {
        return other is ForceStringToBoolean
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
    }

    override fun annotationType(): Class<out Annotation?> {
        return ForceStringToBoolean::class.java
    }
}
