/*
 * Maps toolbar icon names to backend image glyphs, and GEAR is the only entry.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

enum class EmberToolbarIconEnum(val iconName: String, val glyph: BackendImagesEnum) {
    GEAR("gear", BackendImagesEnum.SETTINGS);

    companion object {
        fun glyphByName(iconName : String) : BackendImagesEnum? {
            // The match is exact and case-sensitive, so "Gear" gives null.
            return EmberToolbarIconEnum.entries.firstOrNull { it.iconName == iconName }?.glyph
        }
    }
}
