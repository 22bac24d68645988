package com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject;

/**
 * The user engagement state that the server sends with a login: which engagement wizard, if any,
 * the user is to be shown. NOT_SET is the value of a login that carries none.
 */
public enum UserEngagementStateEnum
{
    NOT_SET(0),
    MIGRATE_READY(1),
    MIGRATED(2),
    ONBOARDING(3);

    private final int mValue;

    UserEngagementStateEnum(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * Returns null for a value that no state has.
     */
    public static UserEngagementStateEnum fromInt(int value)
    {
        for (UserEngagementStateEnum state : values())
        {
            if (state.mValue == value)
            {
                return state;
            }
        }
        return null;
    }
}
