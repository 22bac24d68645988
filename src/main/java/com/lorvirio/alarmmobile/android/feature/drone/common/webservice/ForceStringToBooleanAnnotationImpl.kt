package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * An annotation instance built at runtime, so that ForceStringToBoolean can be passed as an
 * adapter qualifier.
 */
class ForceStringToBooleanAnnotationImpl : ForceStringToBoolean {

    override fun annotationType(): Class<out Annotation> {
        return ForceStringToBoolean::class.java
    }

    /**
     * Every ForceStringToBoolean compares equal and hashes to 0, so qualifier lookups match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForceStringToBoolean) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
    }

}
