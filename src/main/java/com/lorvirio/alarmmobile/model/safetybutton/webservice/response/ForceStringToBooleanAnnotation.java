package com.lorvirio.alarmmobile.model.safetybutton.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

/**
 * An instance of the ForceStringToBoolean qualifier, for Moshi adapter lookups. Java, because only
 * Java may implement an annotation type.
 */
public class ForceStringToBooleanAnnotation implements ForceStringToBoolean {
    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }

    /**
     * Any ForceStringToBoolean instance counts as equal, so a qualifier lookup with this object
     * matches the real annotation.
     */
    @Override
    public boolean equals(Object other) {
            if(!(other instanceof ForceStringToBoolean))
                return false;
            return true;
    }

    @Override
    public int hashCode() {
        // Constant, matching the equals rule that all instances are equal.
        return 0;
    }

    @Override
    public String toString() {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()";
    }
}
