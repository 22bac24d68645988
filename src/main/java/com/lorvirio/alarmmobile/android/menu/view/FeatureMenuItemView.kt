package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Contract the adapter delegate binds rows through. FeatureMenuItemViewHolder ignores resource
 * arguments of -1.
 */
interface FeatureMenuItemView {

    val view: View

    /** Set the text of the menu item */
    fun setText(text: String)

    /** Set the text color of the menu item */
    fun setTextColor(@ColorRes colorRes: Int)

    /** Set the icon of the menu item */
    fun setIcon(@DrawableRes iconRes: Int)

    /** Tint the icon on the menu item */
    fun tintIcon(colorRes: Int)

    /** Set the onClick listener for the menu item */
    fun setOnClickListener(onClick: (() -> Unit)?)

    /** Set the item clickable or not */
    fun setClickable(clickable: Boolean)
}
