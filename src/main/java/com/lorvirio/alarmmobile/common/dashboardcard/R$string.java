/*
 * Holds two integer string resource identifiers, one for a card error retry message and one for a
 * retry label.
 */
package com.lorvirio.alarmmobile.common.dashboardcard;

public final class R$string {
    public static int card_error_retry_text = 2131953279;
    public static int retry = 2131955464;
}
