package com.lorvirio.alarmmobile.android.menu.view

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * A feature menu row that also shows a secondary item: an icon with its own click listener.
 */
interface FeatureMenuItemDualView : FeatureMenuItemView {

    /** Set the icon of the secondary item */
    fun setSecondaryIcon(@DrawableRes iconRes: Int)

    /** Tint the icon of the secondary item */
    fun tintSecondaryIcon(@ColorInt colorRes: Int)

    /** Set the onClick listener for the secondary item */
    fun setSecondaryOnClickListener(onClick: (() -> Unit)?)
}
