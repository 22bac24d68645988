/*
 * Maps a stored integer code to a content display mode; any unknown code falls back to NATIVE.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class MobileContentDisplayModeEnum(val value: Int) {
    NATIVE(0),
    WEBVIEW(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): MobileContentDisplayModeEnum {
            return values().firstOrNull { value == it.value } ?: NATIVE
        }
    }
}
