/*
 * Card states that getViewState returns and that NoonlightCardViewController maps to layouts and
 * navigation targets.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

enum class ViewState {
    GET_STARTED,
    GET_STARTED_ADMIN,
    ACTIVE_ACCOUNT,
    CHECK_IN_SNOOZED,
    CHECK_IN_TODAY,
    PENDING_ALARM,
    ACTIVE_SESSION,
    NOT_IN_SUPPORTED_COUNTRY,
    USE_THIS_DEVICE,
    MANAGE_SUBSCRIPTION,
    LOCATION_SERVICES,
    ACTIVE_CHECK_IN
}
