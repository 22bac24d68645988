/*
 * Immutable screen state that holds only the current inline alert model.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel

data class CheckInRequestsListPresenterState(
    val inlineAlertModel: CheckInInlineAlertModel
)
