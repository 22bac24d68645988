/*
 * Holds an attribute array with two entries and the positions of those entries within it.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

public final class R$styleable {

    /**
     * The two index fields below point into this array: 0 selects its first value and 1 selects
     * its second.
     */
    public static int[] SafetyButtonBottomActionBarButton = { 2130968581, 2130968582 };
    public static int SafetyButtonBottomActionBarButton_actionBarButtonIcon = 0;
    public static int SafetyButtonBottomActionBarButton_actionBarButtonText = 1;
}
