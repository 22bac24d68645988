/*
 * Maps integer codes onto web-view app action constants.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject

enum class WebViewAppCodeEnum(val value: Int) {
    LOGOUT(0),
    CLOSE(1),
    CLOSE_REFRESH_CACHES(2),
    RELOAD_WEB_VIEW(3),
    CLOSE_ON_ERROR(4);

    companion object {
        @JvmStatic fun fromInt(v: Int): WebViewAppCodeEnum {
            // An unknown code such as 9 returns LOGOUT, the constant whose value is 0.
            return values().firstOrNull { it.value == v } ?: LOGOUT
        }
    }
}
