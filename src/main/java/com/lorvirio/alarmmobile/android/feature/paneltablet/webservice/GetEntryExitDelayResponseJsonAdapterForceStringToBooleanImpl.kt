package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

class GetEntryExitDelayResponseJsonAdapterForceStringToBooleanImpl : ForceStringToBoolean {
    /**
     * Any ForceStringToBoolean counts as equal because the annotation has no members, so this
     * instance matches the real annotation in Moshi's qualifier lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForceStringToBoolean) return false
        return true
    }
    /**
     * Zero is the hash of a memberless annotation, which keeps set lookups consistent with equals.
     */
    override fun hashCode(): Int = 0
    override fun toString(): String = "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
    override fun annotationType(): Class<out Annotation> = ForceStringToBoolean::class.java
}
