/*
 * Declares how the safety-button feature builds its screens. These are an action-sheet dialog for
 * one check-in request that reports choices to a listener, a safety-button fragment chosen by a
 * check-in operation, and help-is-on-the-way and emergency-contact fragments.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.factory

import androidx.appcompat.app.AppCompatDialogFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

interface SafetyButtonFragmentFactory {
    /**
     * Takes the application, the listener that receives the sheet's selections, and the request it
     * shows.
     */
    fun createCheckInRequestActionSheetDialog(app: AlarmApplication, listener: CheckInRequestActionSheetListener, request: CheckInRequestInfoItem): AppCompatDialogFragment
    fun createSafetyButtonFragment(operation: CheckInOperation): AlarmFragment
    fun createHelpIsOnTheWayFragment(): AlarmFragment
    fun createEmergencyContactFragment():AlarmFragment
}
