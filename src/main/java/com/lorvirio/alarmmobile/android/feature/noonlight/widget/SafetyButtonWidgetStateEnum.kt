/*
 * Display states a widget can be in; each handled event is mapped to one of these, and the layout
 * and content are chosen from it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

enum class SafetyButtonWidgetStateEnum {
    NOT_SET,
    NO_SERVICE_PLAN,
    USER_LOGGED_OUT,
    SETUP_NOT_COMPLETED,
    SAFETY_BUTTON_READY,
    ACTIVE_SAFETY_SESSION,
    HELP_IS_ON_THE_WAY,
    ALARM_CANCELED,
    USE_THIS_DEVICE,
    MANAGE_SUBSCRIPTION,
    NOT_IN_SUPPORTED_COUNTRY,
    PENDING_ALARM,
    LOCATION_NOT_AVAILABLE
}
