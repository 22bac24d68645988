package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

class ForceStringToBooleanAnnotation : ForceStringToBoolean {
    override fun annotationType(): Class<out Annotation> {
        return ForceStringToBoolean::class.java
    }

    /**
     * Any ForceStringToBoolean instance counts as equal, so a qualifier lookup with this object
     * matches the real annotation.
     */
    override fun equals(other: Any?): Boolean {
            if(other !is ForceStringToBoolean)
                return false
            return true
    }

    override fun hashCode(): Int {
        // Constant, matching the equals rule that all instances are equal.
        return 0
    }

    override fun toString(): String {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"
    }
}
