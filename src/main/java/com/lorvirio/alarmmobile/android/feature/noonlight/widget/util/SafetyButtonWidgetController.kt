/*
 * Routes a widget state to the matching update method of SafetyButtonWidgetStatesController. That
 * method applies text and tap intents through SafetyButtonWidgetActions onto the wrapped
 * RemoteViews. The state arrives already chosen, for example by SafetyButtonWidgetStateProvider.
 * The layout is picked separately in SafetyButtonLayoutResProvider, and this class only fills in
 * views.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetViewWrapper

/**
 * By default the states controller is built from the same actions, so both objects share one
 * SafetyButtonWidgetActions. A different controller can be injected instead.
 */
class SafetyButtonWidgetController(
    private val actions: SafetyButtonWidgetActions,
    private val widgetStatesController: SafetyButtonWidgetStatesController = SafetyButtonWidgetStatesController(actions)
) {

    /**
     * Works on viewWrapper in place and returns nothing. Nothing here pushes the views to the
     * widget host.
     */
    fun updateWidgetState(
        viewWrapper: SafetyButtonWidgetViewWrapper,
        widgetState: SafetyButtonWidgetStateEnum,
        uiModel: SafetyButtonWidgetUiModel
    ) {
        when (widgetState) {
            SafetyButtonWidgetStateEnum.USER_LOGGED_OUT -> {
                widgetStatesController.updateUserLoggedOutState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.SETUP_NOT_COMPLETED -> {
                widgetStatesController.updateSetupNotCompletedState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY -> {
                widgetStatesController.updateSafetyButtonReadyState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.ACTIVE_SAFETY_SESSION -> {
                widgetStatesController.updateActiveSafetySessionState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY -> {
                widgetStatesController.updateHelpIsOnTheWayState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.ALARM_CANCELED -> {
                // ALARM_CANCELED is the only branch that passes the state along, because
                // updateAlarmCanceledState forwards it to handleAlarmCanceledState.
                widgetStatesController.updateAlarmCanceledState(viewWrapper, uiModel, widgetState)
            }
            SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN -> {
                widgetStatesController.updateNoServicePlanState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.USE_THIS_DEVICE -> {
                widgetStatesController.updateUseThisDeviceState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.MANAGE_SUBSCRIPTION -> {
                widgetStatesController.updateManageSubscriptionState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.NOT_IN_SUPPORTED_COUNTRY -> {
                widgetStatesController.updateNotInSupportedCountryState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.PENDING_ALARM -> {
                widgetStatesController.updatePendingAlarmState(viewWrapper, uiModel)
            }
            SafetyButtonWidgetStateEnum.LOCATION_NOT_AVAILABLE -> {
                widgetStatesController.updateLocationNotAvailableState(viewWrapper, uiModel)
            }
            // NOT_SET leaves the views as they are. The branch exists because the exhaustive when
            // requires every enum value.
            SafetyButtonWidgetStateEnum.NOT_SET -> {
                // no updates
            }
        }
    }
}
