package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the ForceStringToBoolean qualifier, so Moshi can match adapters registered
 * for that annotation. Java, because only Java may implement an annotation type; the one instance
 * is {@link #INSTANCE}.
 */
final class ForceStringToBooleanImpl implements ForceStringToBoolean {

    static final ForceStringToBooleanImpl INSTANCE = new ForceStringToBooleanImpl();

    private ForceStringToBooleanImpl() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The annotation has no members, so any instance of it is equal. The hash stays 0 to
        // match.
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

    @Override
    public Class<? extends Annotation> annotationType() {
        return ForceStringToBoolean.class;
    }
}
