/*
 * Holds all that BasicSettingSeekBarLayout's params constructor needs: the view construction
 * inputs plus title, glyph, tint, starting progress and max.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.util.AttributeSet

data class BasicSettingSeekBarParams(
    val context: Context,
    val attrs: AttributeSet?,
    val defStyleAttr: Int,
    val titleRes: Int,
    val glyph: Int,
    val glyphColor: Int,
    val currentValue: Int,
    val max: Int
)
