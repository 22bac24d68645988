package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * Runtime instance of the ForceStringToBoolean qualifier. All instances are equal and hash to 0,
 * as a memberless annotation does.
 */
class ForceStringToBooleanAnnotationImpl : ForceStringToBoolean {
    override fun annotationType(): Class<out Annotation> {
        return ForceStringToBoolean::class.java
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ForceStringToBoolean) return false;
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
    }
}
