/*
 * Maps four names to the consecutive public static int values 0x7f100000 through 0x7f100003, in
 * listed order.
 */
package com.lorvirio.alarmmobile.android;

public final class R$mipmap {
    public static int adaptive_icon_background=0x7f100000;
    public static int adaptive_icon_foreground=0x7f100001;
    public static int application_icon=0x7f100002;
    public static int application_icon_round=0x7f100003;
}
