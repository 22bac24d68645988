/*
 * Supplies the Noonlight-specific screens behind the SafetyButtonFragmentFactory interface, so
 * callers that depend only on that interface get these concrete fragments and dialogs. Every call
 * builds a new instance; nothing is cached or shared between calls.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.factory

import androidx.appcompat.app.AppCompatDialogFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet.CheckInRequestActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet.CheckInRequestActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.EmergencyContactFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SafetyButtonFragmentFactoryImpl : SafetyButtonFragmentFactory {

    override fun createEmergencyContactFragment(): AlarmFragment {
        return EmergencyContactFragment()
    }

    override fun createSafetyButtonFragment(checkInOperation: CheckInOperation): AlarmFragment {
        // The check-in operation reaches the fragment only through its newInstance factory method,
        // not a constructor, so the operation is set up before the fragment is shown.
        return NoonlightButtonFragment.newInstance(checkInOperation)
    }

    override fun createHelpIsOnTheWayFragment(): AlarmFragment {
        return HelpIsOnTheWayFragment()
    }

    override fun createCheckInRequestActionSheetDialog(
        application: AlarmApplication,
        listener: CheckInRequestActionSheetListener,
        checkInInfoItem: CheckInRequestInfoItem
    ): AppCompatDialogFragment {
        // A new action sheet factory and presenter are built on every call, and both receive the
        // same application. The listener and the info item go only to the presenter, which is then
        // passed to the factory to produce the dialog.
        return CheckInRequestActionSheetFactory(application)
            .getActionSheetDialog(
                CheckInRequestActionSheetPresenter(
                    application,
                    listener,
                    checkInInfoItem
                )
            )
    }
}
