/*
 * Turns a widget event into the state the widget should show. Most events map directly to a fixed
 * state. Only NO_EVENT and DASHBOARD_CARD_REFRESHED ask WidgetStateOnDashboardRefreshProvider,
 * which derives the state from the context.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum

class SafetyButtonWidgetStateProvider(
    private val widgetStateOnDashboardRefreshProvider: WidgetStateOnDashboardRefreshProvider = WidgetStateOnDashboardRefreshProvider()
) {

    fun getWidgetState(
        widgetEvent: SafetyButtonWidgetEventEnum,
        context: Context
    ): SafetyButtonWidgetStateEnum {
        // Exhaustive over the event enum, so a new event must be mapped before it compiles. For
        // example, SAFETY_BUTTON_RELEASED yields PENDING_ALARM without reading the context.
        return when (widgetEvent) {
            SafetyButtonWidgetEventEnum.NO_EVENT,
            SafetyButtonWidgetEventEnum.DASHBOARD_CARD_REFRESHED -> widgetStateOnDashboardRefreshProvider.getWidgetState(
                context
            )
            SafetyButtonWidgetEventEnum.USER_LOGGED_OUT -> SafetyButtonWidgetStateEnum.USER_LOGGED_OUT
            // Login maps straight to NO_SERVICE_PLAN without any lookup. Only a later refresh
            // event recomputes the state from the context.
            SafetyButtonWidgetEventEnum.USER_LOGGED_IN -> SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN
            SafetyButtonWidgetEventEnum.SAFETY_BUTTON_RESET -> SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY
            SafetyButtonWidgetEventEnum.SAFETY_BUTTON_RELEASED -> SafetyButtonWidgetStateEnum.PENDING_ALARM
            SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CREATED -> SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY
            SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED -> SafetyButtonWidgetStateEnum.ALARM_CANCELED
        }
    }
}
