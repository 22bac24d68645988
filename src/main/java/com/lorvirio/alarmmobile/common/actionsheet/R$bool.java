/*
 * Holds the integer ID of one boolean resource for action sheets.
 */
package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$bool {
    public static int action_sheet_small_device = 2131034169;
}
