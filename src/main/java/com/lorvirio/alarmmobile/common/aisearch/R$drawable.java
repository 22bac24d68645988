/*
 * Holds two integer drawable resource identifiers as plain static fields.
 */
package com.lorvirio.alarmmobile.common.aisearch;

public final class R$drawable {
    public static int icn_ai_search = 2131231472;
    public static int icn_mic_speak = 2131231795;
}
