/*
 * Turns the outcome of a finished dialog into one follow-up action on the dashboard. The
 * constructor captures the result code and returned intent, along with the displayer, listener and
 * resources needed to show a further dialog. handleResultCode is then called with whichever
 * switchers and launchers the caller has, and any of them may be null. Keys in the intent's
 * extra-arguments bundle are checked in a fixed priority order, and the first match acts and
 * returns.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate

import android.content.Intent
import android.content.res.Resources

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.view.controller.SpinnerSwipeViewCollapser
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSwitcher
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.presentation.controller.LinkedSystemViewLauncher

class OnDialogFinishedDelegate(private val resultCode: Int,
                               private val intent: Intent,
                               private val dialogDisplayer: DialogDisplayer,
                               private val dialogListener: DialogListener,
                               private val resources: Resources) {

    /**
     * Every collaborator is nullable and invoked through a safe call, so a null one silently skips
     * its action while the branch still returns.
     */
    fun handleResultCode(systemSwitcher: SystemSwitcher?,
                         systemGroupSwitcher: SystemGroupSwitcher?,
                         alarmAppMenuViewManager: SpinnerSwipeViewCollapser?,
                         linkedSystemsLauncher: LinkedSystemViewLauncher?) {
        // Any result code other than 1 only collapses the menu view; result code 1 runs the key
        // checks below and does nothing at all if none of them matches.
        if (resultCode == 1) {
            val extraArguments = intent.getBundleExtra("extra_args")
            // A missing target ID defaults to INVALID_ID, which is the value the comparisons below
            // test against.
            val targetId = BundleUtils.getInt(extraArguments, "TARGET_CUSTOMER_ID", TransitionToNativeView.INVALID_ID)
            val unitDescription = BundleUtils.getString(extraArguments, "LOCKED_UNIT_DESCRIPTION", null)
            // A locked unit description outranks every switch target, so the warning dialog is
            // shown instead of switching even when a target ID is also present.
            if (unitDescription != null) {
                val lockedDisableDialog = DialogFactory.buildLockedSystemWarningDialog(dialogListener, resources, unitDescription)
                dialogDisplayer.showFragmentDialog(lockedDisableDialog)
                return
            } else if (targetId != TransitionToNativeView.INVALID_ID) {
                ADCAnalyticsUtils.feature("Multi_System_Access", "Dashboard", "Switch_Systems_Dropdown")
                systemSwitcher?.switchSystem(targetId, BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.BOTTOM_SHEET_MENU))
                return

            } else {
                // The group ID is read only when neither a locked unit description nor a target
                // customer ID was found.
                val groupId = BundleUtils.getInt(extraArguments, "TARGET_SYSTEM_GROUP_ID", TransitionToNativeView.INVALID_ID)
                if (groupId != TransitionToNativeView.INVALID_ID) {
                    systemGroupSwitcher?.switchSystemGroup(groupId, BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.BOTTOM_SHEET_MENU))
                    return
                } else if (BundleUtils.getInt(extraArguments, "TARGET_WEB_VIEW", TransitionToNativeView.INVALID_ID) == -2) {
                    alarmAppMenuViewManager?.collapseSpinnerSwipeView()
                    linkedSystemsLauncher?.launchManageLinkedSystemsWebView()
                    return
                }
            }
        } else {
            alarmAppMenuViewManager?.collapseSpinnerSwipeView()
        }
    }

    companion object
}
