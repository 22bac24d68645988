/*
 * Applies separate top and bottom corner radii to a menu card.
 */
package com.lorvirio.alarmmobile.android.menu.view

class FeatureMenuItemCardViewHolder(private val binding: MenuItemCardViewBindingAdapter) : FeatureMenuItemViewHolder(binding.root), FeatureMenuItemCardView {
    override fun setCornerRadius(topRadius: Float, bottomRadius: Float) {
        with(binding.menuCard) {
            // Rebuilds from the current shape model so only the corner sizes change; for example,
            // (16f, 0f) rounds the top corners and squares the bottom.
            shapeAppearanceModel = this.shapeAppearanceModel.toBuilder().
            setTopLeftCornerSize(topRadius).
            setTopRightCornerSize(topRadius).
            setBottomLeftCornerSize(bottomRadius).
            setBottomRightCornerSize(bottomRadius).build()
        }
    }
}
