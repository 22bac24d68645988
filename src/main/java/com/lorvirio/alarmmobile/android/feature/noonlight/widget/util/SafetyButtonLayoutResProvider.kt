/*
 * Maps each widget state to the layout resource id the widget should inflate. The ids are read
 * from a SafetyButtonWidgetLayoutResModel, so each caller can supply its own set of layouts while
 * the state grouping stays the same.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetLayoutResModel

class SafetyButtonLayoutResProvider {

    fun getWidgetLayoutRes(
        widgetState: SafetyButtonWidgetStateEnum,
        widgetLayoutResModel: SafetyButtonWidgetLayoutResModel
    ): Int {
        // The when has no else branch and covers the enum exhaustively, so a new state will not
        // compile until it is mapped here. For example, PENDING_ALARM falls in the first group and
        // returns genericMessageLayoutRes.
        return when (widgetState) {
            SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN,
            SafetyButtonWidgetStateEnum.USE_THIS_DEVICE,
            SafetyButtonWidgetStateEnum.MANAGE_SUBSCRIPTION,
            SafetyButtonWidgetStateEnum.NOT_IN_SUPPORTED_COUNTRY,
            SafetyButtonWidgetStateEnum.LOCATION_NOT_AVAILABLE,
            SafetyButtonWidgetStateEnum.PENDING_ALARM -> widgetLayoutResModel.genericMessageLayoutRes
            // SETUP_NOT_COMPLETED shares the logged-out layout with USER_LOGGED_OUT and NOT_SET,
            // but the states controller gives it a different title.
            SafetyButtonWidgetStateEnum.SETUP_NOT_COMPLETED -> widgetLayoutResModel.loggedOutViewLayoutRes
            SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY -> widgetLayoutResModel.readyButtonViewLayoutRes
            SafetyButtonWidgetStateEnum.ACTIVE_SAFETY_SESSION,
            SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY -> widgetLayoutResModel.activeSessionViewLayoutRes
            SafetyButtonWidgetStateEnum.ALARM_CANCELED -> widgetLayoutResModel.alarmCanceledViewLayoutRes
            SafetyButtonWidgetStateEnum.USER_LOGGED_OUT,
            SafetyButtonWidgetStateEnum.NOT_SET -> widgetLayoutResModel.loggedOutViewLayoutRes
        }
    }
}
