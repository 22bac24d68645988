/*
 * Adds per-edge corner rounding to a menu item view.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface FeatureMenuItemCardView : FeatureMenuItemView {
    fun setCornerRadius(topRadius: Float, bottomRadius: Float)
}
