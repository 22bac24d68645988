/*
 * Arming states paired with integer codes, where fromInt turns a code back into a state.
 */
package com.lorvirio.alarmmobile.model.feature.security;

public enum ArmingStateEnum
{
    UNKNOWN(0),
    DISARM(1),
    ARM_STAY(2),
    ARM_AWAY(3),
    ARM_NIGHT(4);

    private final int value;

    ArmingStateEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Searches values() in order. Any code without a match, such as 7 or -1, yields UNKNOWN, the
     * same state as code 0.
     */
    public static ArmingStateEnum fromInt(int value)
    {
        for (ArmingStateEnum type : values())
        {
            if (type.getValue() == value)
            {
                return type;
            }
        }
        return UNKNOWN;
    }
}
