package com.lorvirio.alarmmobile.android.feature.wellness.businessobject;

/**
 * Priority level of a wellness sensor event.
 */
public enum WellnessPriorityEnum {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    private final int mValue;

    WellnessPriorityEnum(int value) {
        mValue = value;
    }

    /**
     * An unknown value gives LOW.
     */
    public static WellnessPriorityEnum fromInt(int value) {
        for (WellnessPriorityEnum priority : values()) {
            if (priority.mValue == value) {
                return priority;
            }
        }
        return LOW;
    }
}
