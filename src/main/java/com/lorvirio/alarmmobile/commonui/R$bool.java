/*
 * The int is an identifier for Resources.getBoolean, not the flag itself.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$bool {
    public static int isTablet = 2131034177;
}
