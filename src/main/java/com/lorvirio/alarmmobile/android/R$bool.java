/*
 * Maps each listed name to a public static int with upper 16 bits 0x7f05; the upper-case names
 * come first and take the low halves 0x0000 through 0x0036 in order, and the two lower-case names
 * follow after a gap.
 */
package com.lorvirio.alarmmobile.android;

/**
 * Declared final with no constructor of its own, so Java supplies a public no-argument
 * constructor, yet an instance carries no state because every field is static.
 */
public final class R$bool {
    /**
     * The 55 upper-case entries from here at 0x7f050000 to WELLNESS at 0x7f050036 are contiguous:
     * 0x36 is 54, plus one for the zero slot gives 55, so every low half in that range is taken
     * and a new value must be chosen outside it.
     */
    public static int ACTION_SHEETS=0x7f050000;
    public static int ACTIVITY_FILTER_ENHANCEMENTS=0x7f050001;
    public static int ACTIVITY_HISTORY=0x7f050002;
    public static int ALARM_MODE_DEVICE_LOCATION=0x7f050003;
    public static int ANDROID_AUTO=0x7f050004;
    public static int APPLE_TV=0x7f050005;
    public static int APPLE_WATCH=0x7f050006;
    public static int APP_TOUR=0x7f050007;
    public static int AUDIO_SD=0x7f050008;
    public static int BOTTOM_NAV=0x7f050009;
    public static int CLS=0x7f05000a;
    public static int COMMERCIAL_VIDEO=0x7f05000b;
    public static int CONNECTED_CAR=0x7f05000c;
    public static int CONTACT_SUPPORT=0x7f05000d;
    public static int DARK_MODE=0x7f05000e;
    public static int DEALER_NEWS=0x7f05000f;
    public static int DEVICE_CONTROLS=0x7f050010;
    public static int DISCOVER=0x7f050011;
    public static int DOCUMENT_STORAGE=0x7f050012;
    public static int DOORBELL_CAMERAS=0x7f050013;
    public static int ENERGY=0x7f050014;
    public static int FIRST_TIME_LOGIN=0x7f050015;
    public static int GARAGE=0x7f050016;
    public static int GEO_SERVICES=0x7f050017;
    public static int HISTORY=0x7f050018;
    public static int IMAGE_SENSOR=0x7f050019;
    public static int LIGHTS=0x7f05001a;
    public static int LOCKS=0x7f05001b;
    public static int LOGIN_HELP=0x7f05001c;
    public static int LOGIN_SETTINGS=0x7f05001d;
    public static int LUTRON=0x7f05001e;
    public static int MOBILE_CREDENTIALS=0x7f05001f;
    public static int MULTI_SYSTEM_ACCESS=0x7f050020;
    public static int NEST=0x7f050021;
    public static int NEST_CAMERAS=0x7f050022;
    public static int NOTIFICATIONS=0x7f050023;
    public static int PASSCODE_ACCESS=0x7f050024;
    public static int POWER_OUTAGES=0x7f050025;
    public static int RECORD_MOBILE_STREAM_STATS=0x7f050026;
    public static int RTS=0x7f050027;
    public static int RVM_DASHBOARD_CARD_ENABLED=0x7f050028;
    public static int SAFETY_BUTTON_CHECK_IN=0x7f050029;
    public static int SCENES=0x7f05002a;
    public static int SECURITY=0x7f05002b;
    public static int SHOW_MOVE_PORTAL=0x7f05002c;
    public static int SHOW_SAFETY_BUTTON_WIDGET=0x7f05002d;
    public static int SOLAR=0x7f05002e;
    public static int SVR=0x7f05002f;
    public static int THERMOSTATS=0x7f050030;
    public static int TWO_WAY_AUDIO=0x7f050031;
    public static int USER_CODES=0x7f050032;
    public static int VIDEO_CAMERAS=0x7f050033;
    public static int WATER=0x7f050034;
    public static int WEATHER=0x7f050035;
    public static int WELLNESS=0x7f050036;
    /**
     * Values 0x7f050037 through 0x7f050039 are unused, so bug_fixes sits at 0x7f05003a rather than
     * right after WELLNESS, and camera_selector_is_interactable follows at 0x7f05003b.
     */
    public static int bug_fixes=0x7f05003a;
    public static int camera_selector_is_interactable=0x7f05003b;
}
