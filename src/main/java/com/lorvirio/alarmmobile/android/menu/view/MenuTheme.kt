/*
 * Holds styling for one menu item: mutable icon and text color resource ids, a glyph, and a view
 * type. MoreMenuDesign switches on these view type constants to pick a layout.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants

data class MenuTheme(
    var iconColorRes: Int,
    var textColorRes: Int,
    val icon: Int = GlyphConstants.MENU_PROPERTY_SINGLE,
    val menuItemViewType: Int = MENU_ITEM_NORMAL
) {
    companion object {
        const val MENU_ITEM_NORMAL = 0
        const val MENU_ITEM_DUAL = 2
        const val MENU_ITEM_GLYPH = 3
        const val MENU_ITEM_SECTION_HEADER = 4
        const val MENU_ITEM_FOOTER = 5
    }
}
