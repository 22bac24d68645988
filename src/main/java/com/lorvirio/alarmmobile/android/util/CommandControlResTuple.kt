/*
 * Extends ResTuple with disabled-state colors, a type code and text colors. iconTintRes is passed
 * to ResTuple both as the tint and as colorHd.
 */
package com.lorvirio.alarmmobile.android.util

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class CommandControlResTuple(
    titleRes: Int,
    @DrawableRes iconRes: Int,
    @ColorRes iconTintRes: Int,
    @ColorRes val colorDisabled: Int,
    text: String,
    val type: Int,
    @ColorInt val textColor: Int,
    @ColorInt val textColorDisabled: Int
) : ResTuple(titleRes, iconRes, iconTintRes, str = text, colorHd = iconTintRes)
