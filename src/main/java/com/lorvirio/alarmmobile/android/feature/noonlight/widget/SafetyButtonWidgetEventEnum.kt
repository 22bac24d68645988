/*
 * Events that widget broadcasts carry by name; the receiver turns the name back into an entry with
 * valueOf.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

enum class SafetyButtonWidgetEventEnum {
    NO_EVENT,
    USER_LOGGED_OUT,
    USER_LOGGED_IN,
    SAFETY_BUTTON_RESET,
    SAFETY_BUTTON_RELEASED,
    SAFETY_BUTTON_ALARM_CREATED,
    SAFETY_BUTTON_ALARM_CANCELED,
    DASHBOARD_CARD_REFRESHED
}
