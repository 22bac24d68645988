package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

/**
 * The implementation class for the ForceStringToBoolean Moshi annotation class. Java, because only
 * Java may implement an annotation type.
 */
public class ForceStringToBooleanAnnotationImpl implements ForceStringToBoolean {
    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }

    /**
     * Any ForceStringToBoolean counts as equal and hashCode returns 0, so Moshi matches this
     * instance to the qualifier's adapter.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ForceStringToBoolean)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()";
    }
}
