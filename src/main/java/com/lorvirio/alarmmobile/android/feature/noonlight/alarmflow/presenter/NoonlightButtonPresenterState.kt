/*
 * Holds the Noonlight button presenter's state, which is only the check-in inline alert model.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel

data class NoonlightButtonPresenterState(
    val inlineAlertModel: CheckInInlineAlertModel
)
