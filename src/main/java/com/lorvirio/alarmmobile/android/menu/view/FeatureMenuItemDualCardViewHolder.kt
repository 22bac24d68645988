/*
 * Wraps a dual menu row in a card whose corner radii can be set from outside: the top corners
 * share one radius and the bottom corners share another.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.databinding.MenuItemDualCardBinding

/**
 * Card-style row with a secondary item; the card's corners are set like FeatureMenuItemCardViewHolder's.
 */
class FeatureMenuItemDualCardViewHolder(private val binding: MenuItemDualCardBinding) :
    FeatureMenuItemDualViewHolder(binding.root), FeatureMenuItemCardView {

    override fun setCornerRadius(topRadius: Float, bottomRadius: Float) {
        with(binding.menuCard) {
            // toBuilder starts from the card's current shape, so only the four corner sizes change
            // and everything else in the shape stays as it was; for example, 8f and 0f round only
            // the top corners.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(topRadius)
                .setTopRightCornerSize(topRadius)
                .setBottomLeftCornerSize(bottomRadius)
                .setBottomRightCornerSize(bottomRadius)
                .build()
        }
    }
}
