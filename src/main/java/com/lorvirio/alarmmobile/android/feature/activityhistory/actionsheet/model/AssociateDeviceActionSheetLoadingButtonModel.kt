/*
 * Describes a button row with colors, text, a click lambda and a spinner flag; that flag is the
 * only field that can change after creation.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.content.res.ColorStateList
import android.view.View

data class AssociateDeviceActionSheetLoadingButtonModel(
    val text: String,
    val textColor: ColorStateList,
    val backgroundTint: ColorStateList,
    var isSpinnerVisible: Boolean,
    val listener: ((View) -> Unit)
): AssociateDeviceActionSheetPresentable
