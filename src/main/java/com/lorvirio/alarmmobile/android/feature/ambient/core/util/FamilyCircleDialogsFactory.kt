/*
 * Turns a FamilyCircleDialogTypeEnum into a ready AlarmDialogFragmentNew. It does so by creating a
 * new builder for that type and passing it the caller's listener. The when is exhaustive, so a new
 * enum constant will not compile until it gets a branch here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dialogs.DataShareGapDialog
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dialogs.OnboardingNotPossibleDialog
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class FamilyCircleDialogsFactory {
    // Method to return the specific dialog based on the FamilyCircleDialogTypeEnum passed in
    fun getDialog(familyCircleDialogTypeEnum: FamilyCircleDialogTypeEnum, listener: DialogListener) : AlarmDialogFragmentNew {
        return when (familyCircleDialogTypeEnum) {
            FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE -> {
                OnboardingNotPossibleDialog().getDialog(listener)
            }
            FamilyCircleDialogTypeEnum.DATA_SHARE_GAP -> {
                DataShareGapDialog().getDialog(listener)
            }
        }
    }
}
