/*
 * Maps integer action codes to launch action constants. The codes are not contiguous (8, 14 and 15
 * are skipped, for example), so they cannot be used as ordinals.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public enum LaunchActionTypeEnum {

    NOT_SET(-1),
    LAUNCH_INTERNAL_WEBVIEW(0),
    BACKGROUND_POST(1),
    LAUNCH_DEFAULT_WEBVIEW(2),
    LAUNCH_DOORBELL_INSTALL(3),
    LAUNCH_DASHBOARD(4),
    LAUNCH_LIVE_VIDEO_WITH_SOUND(5),
    LAUNCH_LIVE_VIDEO_MUTED(6),
    LAUNCH_ADD_DEVICE(7),
    LAUNCH_DEVICE_BROWSER(9),
    LAUNCH_REPORTS(10),
    LAUNCH_REFER_A_FRIEND(11),
    LAUNCH_DEALER_MY_ACCOUNT(12),
    LAUNCH_SERVICE_REQUEST(13),
    LAUNCH_RVAN_DYNAMIC_ACTION(16),
    LAUNCH_CAR_STATUS(17),
    LAUNCH_CAR_TROUBLE_CONDITIONS(18),
    LAUNCH_CAR_MAP(19),
    LAUNCH_VIDEO_PAUSE_NOTIFICATION(20),
    LAUNCH_GENERIC_WIZARD_WEBVIEW(21),
    LAUNCH_VIDEO_UPLOAD_QUOTA(22),
    LAUNCH_VIDEO_FAMILIAR_VEHICLE_FEEDBACK(23),
    LAUNCH_USER_ACCESS_REVIEW(25),
    LAUNCH_VIDEO_FAMILIAR_VEHICLE_ENROLLMENT(26),
    LAUNCH_VIMD_INTERCOM_BUZZ_OPEN(27),
    LAUNCH_VIMD_INTERCOM_ACCEPT_CALL(28),
    LAUNCH_SAVED_CLIPS(34),
    LAUNCH_LIVE_VIDEO_GRID(35);

    private final int mValue;


    LaunchActionTypeEnum(int value) {
        mValue = value;
    }

    /**
     * Scans every constant for a matching code, so any unknown code, such as 8 or 100, yields
     * NOT_SET rather than null.
     */
    public static LaunchActionTypeEnum fromInt(int value) {
        for (LaunchActionTypeEnum action : values()) {
            if (action.getValue() == value) {
                return action;
            }
        }

        return NOT_SET;
    }

    public int getValue() {
        return mValue;
    }


}
