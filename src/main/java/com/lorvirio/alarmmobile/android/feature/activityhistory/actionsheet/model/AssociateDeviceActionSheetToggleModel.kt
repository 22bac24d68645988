/*
 * Describes a toggle row with a title, a description, and checked and enabled flags; only its
 * change listener can be replaced later.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.widget.CompoundButton

data class AssociateDeviceActionSheetToggleModel(
    val buttonText: String,
    val buttonDescription: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    var listener: CompoundButton.OnCheckedChangeListener?
): AssociateDeviceActionSheetPresentable
