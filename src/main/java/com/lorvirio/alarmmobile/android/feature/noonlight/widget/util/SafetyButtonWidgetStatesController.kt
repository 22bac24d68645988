/*
 * Fills in the widget's views for each state by calling SafetyButtonWidgetActions. Each method
 * sets a title or description string from the ui model where the state has one, then sets a
 * pending intent on one fixed view. Intents bound for the dashboard use the dashboard request code
 * with -1 as the final argument. Intents bound for the alarm flow use the alarm flow request code
 * with a different number per state, from 79 to 84.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetViewWrapper

class SafetyButtonWidgetStatesController(
    private val actions: SafetyButtonWidgetActions
) {

    companion object {
        /**
         * Every state attaches its intent to this same view id, so every layout used with these
         * methods needs a view with this id.
         */
        private val WIDGET_LAYOUT_RES_ID = R.id.safety_button_widget
    }

    /**
     * The logged-out and setup-not-completed states set only a title, never a description, and
     * both send taps to the dashboard.
     */
    fun updateUserLoggedOutState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetTitle(viewWrapper, uiModel.titleResModel.userLoggedOutDescription)
            // -1 is the final argument on every dashboard-bound call in this class.
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }

    fun updateSetupNotCompletedState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetTitle(viewWrapper, uiModel.titleResModel.setupNotCompletedDescription)
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }

    /**
     * The ready state sets no text. Only the tap intent changes, to the alarm flow request code
     * with 79.
     */
    fun updateSafetyButtonReadyState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        actions.setWidgetPendingIntent(
            viewWrapper,
            WIDGET_LAYOUT_RES_ID,
            uiModel.pendingIntentModel.alarmFlowRequestCode,
            79
        )
    }

    fun updateActiveSafetySessionState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        actions.setWidgetPendingIntent(
            viewWrapper,
            WIDGET_LAYOUT_RES_ID,
            uiModel.pendingIntentModel.alarmFlowRequestCode,
            80
        )
    }

    /**
     * The active session (80) and help-on-the-way (81) states also use the alarm flow request code
     * and set no text, but each passes its own final value.
     */
    fun updateHelpIsOnTheWayState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        actions.setWidgetPendingIntent(
            viewWrapper,
            WIDGET_LAYOUT_RES_ID,
            uiModel.pendingIntentModel.alarmFlowRequestCode,
            81
        )
    }

    /**
     * handleAlarmCanceledState runs before the dashboard intent is set. This is the only update
     * that hands the context and the state to the actions.
     */
    fun updateAlarmCanceledState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel,
        widgetState: SafetyButtonWidgetStateEnum
    ) {
        with(actions) {
            handleAlarmCanceledState(viewWrapper.context, widgetState)
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }

    /**
     * Description-based states split by target. No service plan, pending alarm and location not
     * available open the dashboard with -1. Use this device (82), manage subscription (83) and not
     * in supported country (84) go to the alarm flow.
     */
    fun updateNoServicePlanState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetDescription(
                viewWrapper,
                uiModel.descriptionResModel.noServicePlanDescription
            )
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }

    fun updateUseThisDeviceState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetDescription(
                viewWrapper,
                uiModel.descriptionResModel.useThisDeviceDescription
            )
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.alarmFlowRequestCode,
                82
            )
        }
    }

    fun updateManageSubscriptionState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetDescription(
                viewWrapper,
                uiModel.descriptionResModel.manageSubscriptionDescription
            )
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.alarmFlowRequestCode,
                83
            )
        }
    }

    fun updateNotInSupportedCountryState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        // Reads the same kind of description field as the sibling methods, only through a local
        // value first.
        val notInSupportedCountryDescription =
            uiModel.descriptionResModel.notInSupportedCountryDescription

        with(actions) {
            setWidgetDescription(viewWrapper, notInSupportedCountryDescription)
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.alarmFlowRequestCode,
                84
            )
        }
    }

    fun updatePendingAlarmState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetDescription(
                viewWrapper,
                uiModel.descriptionResModel.pendingIntentDescription
            )
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }

    fun updateLocationNotAvailableState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        with(actions) {
            setWidgetDescription(
                viewWrapper,
                uiModel.descriptionResModel.locationNotAvailableIntentDescription
            )
            setWidgetPendingIntent(
                viewWrapper,
                WIDGET_LAYOUT_RES_ID,
                uiModel.pendingIntentModel.dashboardRequestCode,
                -1
            )
        }
    }
}
