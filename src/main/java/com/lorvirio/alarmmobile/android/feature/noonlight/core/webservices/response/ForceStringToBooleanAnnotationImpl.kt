package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * The implementation class for the ForceStringToBoolean Moshi annotation class.
 */
class ForceStringToBooleanAnnotationImpl : ForceStringToBoolean {
    override fun annotationType(): Class<out Annotation> = ForceStringToBoolean::class.java

    /**
     * Any ForceStringToBoolean counts as equal and hashCode returns 0, so Moshi matches this
     * instance to the qualifier's adapter.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForceStringToBoolean) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
}
