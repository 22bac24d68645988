/*
 * Wraps whichever of the three card bindings was supplied and exposes its root view and menu card
 * uniformly, so holders need not know which layout was inflated.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.MenuItemCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemGlyphCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemSectionHeaderCardBinding
import com.google.android.material.card.MaterialCardView

/**
 * Wrapper for holding three different layouts which can be used by the feature menu.
 */
data class MenuItemCardViewBindingAdapter(
    val menuItemCardBinding: MenuItemCardBinding? = null,
    val menuItemGlyphCardBinding: MenuItemGlyphCardBinding? = null,
    val menuItemSectionHeaderCardBinding: MenuItemSectionHeaderCardBinding? = null
) {
    /**
     * Runs before the properties below, so constructing with all three bindings null throws
     * IllegalArgumentException before any !! is reached.
     */
    init {
        require(
            menuItemCardBinding != null || menuItemGlyphCardBinding != null || menuItemSectionHeaderCardBinding != null
        ) { "At least one layout should be valid." }
    }

    /**
     * Precedence is plain card, then glyph card, then section header; if several bindings are
     * given, the first non-null one wins.
     */
    val root: View =
        menuItemCardBinding?.root ?: menuItemGlyphCardBinding?.root ?: menuItemSectionHeaderCardBinding!!.root
    /**
     * Uses the same precedence as root, so both values come from the same binding.
     */
    val menuCard: MaterialCardView =
        menuItemCardBinding?.menuCard ?: menuItemGlyphCardBinding?.menuCard
        ?: menuItemSectionHeaderCardBinding!!.menuCard
}
