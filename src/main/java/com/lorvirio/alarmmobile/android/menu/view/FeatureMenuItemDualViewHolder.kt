/*
 * A menu row view holder with a second, separately clickable icon beside the main entry.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

open class FeatureMenuItemDualViewHolder (itemView: View) : FeatureMenuItemViewHolder(itemView), FeatureMenuItemDualView {

    /**
     * Both lookups are non-null, so a layout missing either id fails when the holder is
     * constructed.
     */
    private val secondaryIconGlyph: ImageView = itemView.findViewById(R.id.secondary_menu_item_glyph)
    private val secondaryIconContainer: View = itemView.findViewById(R.id.secondary_menu_item_container)

    init {
        secondaryIconContainer.visibility = View.VISIBLE
    }

    override fun setSecondaryIcon(iconRes: Int) {
        secondaryIconGlyph.setImageResource(iconRes)
    }

    override fun tintSecondaryIcon(colorRes: Int) {
        BaseBrandingUtils.setImageViewTint(secondaryIconGlyph, colorRes)
    }

    override fun setSecondaryOnClickListener(onClick: (() -> Unit)?) {
        // A listener is set even when onClick is null, which keeps the container clickable but
        // does nothing on a tap.
        secondaryIconContainer.setOnClickListener { onClick?.invoke() }
    }
}
