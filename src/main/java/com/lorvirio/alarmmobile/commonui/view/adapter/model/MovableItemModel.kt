package com.lorvirio.alarmmobile.commonui.view.adapter.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * Models a list item that can be moved around or added to and removed from another list.
 */
data class MovableItemModel<T : Any>(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    override var isSelected: Boolean,
    @ColorRes val iconColorRes: Int = R.color.gray_80,
    val titleString: UiText = UiText.Text(""),
    val wrappedItem: T
) : AddRemoveModel(isSelected) {
    /**
     * The data-class copy is shallow, so wrappedItem and titleString are shared with the original.
     */
    override fun deepCopy(): AddRemoveModel = copy()

}
