/*
 * Derives display values for a trouble condition from its numeric type and descriptions: a title,
 * an icon glyph and an icon color, each chosen by type, with -1 for any type that has no mapping.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants

class TroubleItemActionSheetItemLogic(
    private val troubleConditionType: Int,
    private val troubleDescription: String,
    private val troubleSubTypeDescription: String,
) {
    fun getTroubleItemTitle(): String {
        // The subtype description is used when it is non-empty; an empty subtype falls back to
        // troubleDescription.
        return troubleSubTypeDescription.takeIf { it.isNotEmpty() } ?: troubleDescription
    }

    fun getTroubleSheetIcon(): Int {
        return when (troubleConditionType) {
            176,
            177 -> GlyphConstants.WARNING

            206 -> GlyphConstants.WARNING

            15 -> GlyphConstants.BATTERY_ISSUE

            178 -> GlyphConstants.BATTERY_ISSUE


            else -> -1
        }
    }

    fun getTroubleSheetIconColor(): Int {
        return when (troubleConditionType) {
            176,
            177,
            206 -> {
                // Only types 176, 177 and 206 get the orange color; all other types return -1,
                // including 15 and 178, which still get a battery glyph.
                R.color.adc_brand_orange
            }

            else -> {
                -1
            }
        }
    }

    companion object
}
