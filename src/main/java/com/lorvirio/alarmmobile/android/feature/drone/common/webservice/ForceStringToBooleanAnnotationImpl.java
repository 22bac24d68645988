package com.lorvirio.alarmmobile.android.feature.drone.common.webservice;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

/**
 * An annotation instance built at runtime, so that ForceStringToBoolean can be passed as an
 * adapter qualifier.
 * (Java: a Kotlin class cannot implement a Kotlin annotation class.)
 */
public class ForceStringToBooleanAnnotationImpl implements ForceStringToBoolean {

    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }

    /**
     * Every ForceStringToBoolean compares equal and hashes to 0, so qualifier lookups match.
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
