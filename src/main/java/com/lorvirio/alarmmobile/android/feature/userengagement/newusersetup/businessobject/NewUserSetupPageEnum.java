/*
 * Lists the setup wizard's pages, each with a fixed integer that getValue returns.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject;

/**
 * Used to manage page order
 */
public enum NewUserSetupPageEnum {

    /**
     * Values follow declaration order, so each value equals ordinal minus one.
     */
    NOT_SET(-1), WELCOME_PAGE(0), PUSH_NOTIFICATION_PAGE(1), GEO_FENCE_ARMING_REMINDER(2), GEO_DEVICE_PERMISSION_PAGE(3),
    PROTECTING_PRIVACY_PAGE(4), ADVANCED_GEO_FENCE_PAGE(5), NOTIFICATION_SUBSCRIPTION(6), MICROPHONE_PERMISSION(7),
    SUMMARY_PAGE(8), ADD_DEVICE_PAGE(9);

    private final int mValue;

    NewUserSetupPageEnum(int value) {
        mValue = value;
    }


    public int getValue() { return mValue; }

}
