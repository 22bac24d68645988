/*
 * Holds one static int identifier that is read by name elsewhere.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

public final class R$array {

    public static int safety_button_snooze_duration_options = 2130903062;
}
