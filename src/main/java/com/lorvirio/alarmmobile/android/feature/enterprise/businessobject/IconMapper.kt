/*
 * Maps a menu icon value to an integer glyph constant; it implements the model-mapper interface,
 * so an instance is called like a function.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.util.ModelMapper

class IconMapper : ModelMapper<MenuIcon, Int> {
    override fun invoke(inputModel: MenuIcon): Int {
        return when (inputModel) {
            MenuIcon.COMMERCIAL_GROUP_ICON -> GlyphConstants.ENTERPRISE_GROUP
            MenuIcon.COMMERCIAL_UNIT_ICON -> GlyphConstants.COMMERCIAL_OPEN
            MenuIcon.RESIDENTIAL_GROUP_ICON -> GlyphConstants.RESIDENTIAL_GROUP
            else -> GlyphConstants.MENU_PROPERTY_SINGLE
        }
    }
}
