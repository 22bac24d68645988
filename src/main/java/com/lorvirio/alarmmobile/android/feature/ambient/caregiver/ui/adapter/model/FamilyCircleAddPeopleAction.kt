/*
 * An action sheet entry pairing an option value with a string resource label and a click handler
 * to run.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetItem

data class FamilyCircleAddPeopleAction(
    val option: Int,
    @StringRes
    val actionStringResId: Int,
    val onClick: () -> Unit
) : ActionSheetItem
