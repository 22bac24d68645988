package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

/**
 * Annotation instance handed to Moshi when it looks up the qualified adapter. Java, because only
 * Java may implement an annotation type.
 */
public class ForceStringToBooleanImpl implements ForceStringToBoolean {
    /**
     * Equal to any ForceStringToBoolean, and a hash of 0 fits annotations without members, so
     * qualifier sets match.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ForceStringToBoolean;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()";
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }
}
