/*
 * Maps four names to public static int values with upper 16 bits 0x7f0f, rising down the list and
 * skipping the low half 0x0001.
 */
package com.lorvirio.alarmmobile.android;

public final class R$menu {
    public static int bottom_nav_menu=0x7f0f0000;
    public static int menu_cart=0x7f0f0002;
    public static int menu_wifi_network_details=0x7f0f0003;
    public static int tv_menu_live_video=0x7f0f0004;
}
