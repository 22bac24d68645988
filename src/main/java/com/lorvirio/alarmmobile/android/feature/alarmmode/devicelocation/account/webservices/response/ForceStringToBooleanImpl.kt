package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * Runtime instance of the ForceStringToBoolean qualifier, so Moshi can match adapters registered
 * for that annotation.
 */
internal object ForceStringToBooleanImpl : ForceStringToBoolean {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The annotation has no members, so any instance of it is equal. The hash stays 0 to
        // match.
        if (other !is ForceStringToBoolean) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String =
            "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"

    override fun annotationType(): Class<out Annotation> = ForceStringToBoolean::class.java
}
