/*
 * Declares the view contract that FamilyCircleSettingsPresenter drives through AlarmView. Title
 * and remove-button text arrive as resource ids, and the family member description may be null.
 * The view also exposes fragment replacement, finishing, the remove-recipient dialog and a loading
 * toggle, all called from outside.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyCircleSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientRemoveRecipientDialogUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface FamilyCircleSettingsView : AlarmView<FamilyCircleSettingsPresenter> {
    fun updateTitle(titleRes: Int, familyMemberDescription: String?)
    fun updateRemoveButton(textRes: Int)
    fun hideRemoveButton()
    fun replaceFragments(containerId: Int, removeAndReplaceFragment: Boolean)
    fun finishFragment()
    fun showRemoveRecipientDialog(ambientRemoveRecipientDialogUiModel: AmbientRemoveRecipientDialogUiModel)
    fun updateLoading(isEnable: Boolean)
}
