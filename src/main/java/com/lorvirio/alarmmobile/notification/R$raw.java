/*
 * Integer resource ids for the raw alarm and doorbell sounds.
 */
package com.lorvirio.alarmmobile.notification;

public final class R$raw {
    public static int alarm_sound = 2131886080;
    public static int doorbell_call = 2131886082;
}
