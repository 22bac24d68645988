package com.lorvirio.alarmmobile.android.feature.trouble.businessobject;

/**
 * Trouble type of a trouble item, read from the "tt" attribute (absent means 0). The code base
 * names no other type codes and nothing reads the type back, so only the default is a constant;
 * every other code maps to it.
 */
public enum TroubleTypeEnum
{
    UNKNOWN(0);

    private final int value;

    TroubleTypeEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static TroubleTypeEnum fromInt(int value)
    {
        for (TroubleTypeEnum troubleType : values()) {
            if (troubleType.value == value) {
                return troubleType;
            }
        }
        return UNKNOWN;
    }
}
