/*
 * Maps each arming option to a fixed integer code and back, so options can be sent and stored as
 * plain ints.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

public enum ArmingOptionEnum
{
    BYPASS(0),
    NO_ENTRY_DELAY(1),
    SILENT_ARMING(2),
    NIGHT_ARMING(3),
    SELECTIVELY_BYPASS_SENSORS(4),
    FORCE_ARM(5);

    private final int value;

    ArmingOptionEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static ArmingOptionEnum fromInt(int value)
    {
        // BYPASS is the fallback: a code matching no constant, such as 9, returns BYPASS rather
        // than null.
        ArmingOptionEnum armingOptionsEnum = ArmingOptionEnum.BYPASS;

        for (ArmingOptionEnum armingOptionsEnums : ArmingOptionEnum.values())
        {
            if (armingOptionsEnums.getValue() == value)
            {
                armingOptionsEnum = armingOptionsEnums;
                break;
            }
        }

        return armingOptionsEnum;
    }
}
