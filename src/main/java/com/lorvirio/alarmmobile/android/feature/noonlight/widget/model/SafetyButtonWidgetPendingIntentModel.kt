/*
 * Request codes per widget size for the dashboard and alarm flow intents; the four values are
 * distinct.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

/**
 * The fields are vars on singleton objects, so an assignment changes them for every reader.
 */
sealed class SafetyButtonWidgetPendingIntentModel(
    var dashboardRequestCode: Int,
    var alarmFlowRequestCode: Int,
) {

    companion object {}

    data object WideWidgetPendingIntentModel : SafetyButtonWidgetPendingIntentModel(
        10,
        20,
        )

    data object SmallWidgetPendingIntentModel : SafetyButtonWidgetPendingIntentModel(
        30,
        40,
    )
}
