/*
 * Builds the ForceStringToBoolean qualifier as an object, so a JSON adapter can be looked up with
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

public class ForceStringToBooleanAnnotationImpl implements ForceStringToBoolean {
    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }

    @Override
    public boolean equals(Object other) {
        // The annotation has no members, so any ForceStringToBoolean instance counts as equal.
        if (!(other instanceof ForceStringToBoolean)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero is the hash of an annotation with no members, which keeps it consistent with
        // equals.
        return 0;
    }

    @Override
    public String toString() {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()";
    }
}
