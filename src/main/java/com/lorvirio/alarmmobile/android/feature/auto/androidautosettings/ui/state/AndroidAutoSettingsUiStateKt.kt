/*
 * Turns a movable list entry that wraps an AndroidAutoItemModel into a settings Model row, copying
 * each field across unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state

import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoItemModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.MovableItemModel

fun MovableItemModel<AndroidAutoItemModel>.toUi(): AndroidAutoItem.Model {
    return AndroidAutoItem.Model(this.iconRes, this.titleRes, this.isSelected, this.iconColorRes, this.titleString, this.wrappedItem)
}
