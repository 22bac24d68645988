package com.lorvirio.alarmmobile.android.feature.wellness.businessobject;

/**
 * Kind of a wellness behavior. The sleep kinds are shown as times of day or as a duration; every other behavior is a
 * count.
 */
public enum BehaviorSubTypeEnum {
    OTHER(0),
    GO_TO_BED_TIME(1),
    WAKE_UP_TIME(2),
    TOTAL_SLEEP_TIME(3);

    private final int mValue;

    BehaviorSubTypeEnum(int value) {
        mValue = value;
    }

    /**
     * An unknown value gives OTHER.
     */
    public static BehaviorSubTypeEnum fromInt(int value) {
        for (BehaviorSubTypeEnum subType : values()) {
            if (subType.mValue == value) {
                return subType;
            }
        }
        return OTHER;
    }
}
