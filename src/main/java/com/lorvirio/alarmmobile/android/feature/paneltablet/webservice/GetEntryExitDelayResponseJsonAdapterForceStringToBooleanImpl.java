/*
 * Runtime instance of the ForceStringToBoolean annotation, for code that needs an annotation
 * object, such as a JSON adapter lookup by qualifier. Like a member-less annotation, it equals any
 * ForceStringToBoolean and hashes to 0.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice;

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean;

import java.lang.annotation.Annotation;

public class GetEntryExitDelayResponseJsonAdapterForceStringToBooleanImpl implements ForceStringToBoolean {
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ForceStringToBoolean)) return false;
        return true;
    }
    @Override
    public int hashCode() { return 0; }
    @Override
    public String toString() { return "@com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()"; }
    @Override
    public Class<? extends Annotation> annotationType() { return ForceStringToBoolean.class; }
}
