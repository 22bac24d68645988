/*
 * Callback for the edit and delete actions on a check-in request, each keyed by check-in id.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet

interface CheckInRequestActionSheetListener {
    fun onEditButtonClicked(checkInId: Int)
    fun onDeleteButtonClicked(checkInId: Int)
}
