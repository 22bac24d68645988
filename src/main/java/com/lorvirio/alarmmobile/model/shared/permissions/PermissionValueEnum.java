/*
 * Maps integer permission levels to enum constants and back, with fromInt scanning the constants
 * for a matching value.
 */
package com.lorvirio.alarmmobile.model.shared.permissions;

@SuppressWarnings("unused")
public enum PermissionValueEnum {
    NONE(0),
    READ(1),
    READ_WRITE(2);

    private final int value;

    PermissionValueEnum(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    public static PermissionValueEnum fromInt(final int value) {
        for (PermissionValueEnum e : PermissionValueEnum.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        // Any unmatched integer, such as 5 or -1, yields NONE rather than null.
        return NONE;
    }
}
