package com.lorvirio.alarmmobile.android.menu.view

import androidx.annotation.IntDef

/**
 * The view types of a feature menu row: the MenuTheme types, 1 for a header row (DrawerMenuDesign).
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    MenuTheme.MENU_ITEM_NORMAL,
    1,
    MenuTheme.MENU_ITEM_DUAL,
    MenuTheme.MENU_ITEM_GLYPH,
    MenuTheme.MENU_ITEM_SECTION_HEADER,
    MenuTheme.MENU_ITEM_FOOTER
)
annotation class FeatureMenuItemViewType
