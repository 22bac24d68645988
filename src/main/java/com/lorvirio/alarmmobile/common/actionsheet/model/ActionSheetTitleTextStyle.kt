package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.R

/**
 * ActionSheetTitleTextStyle is a class contains the various styles that the title text can be altered.
 *  This includes text size, text all caps, and text color.
 */
class ActionSheetTitleTextStyle(
    val textSize: Float = 14f,
    val textAllCaps: Boolean = true,
    val textColor: Int = R.color.text_secondary
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetTitleTextStyle) return false

        // compareTo keeps textSize equality consistent with Float.hashCode: NaN matches NaN, and
        // 0f differs from -0f.
        if (textSize.compareTo(other.textSize) != 0) return false
        if (textAllCaps != other.textAllCaps) return false
        if (textColor != other.textColor) return false

        return true
    }
    /** hashcode, hashes each variable in this file. */
    override fun hashCode(): Int {
        // Combines the fields in the same order equals checks them, so styles that compare equal
        // always hash equal.
        var result = textSize.hashCode()
        result = 31 * result + textAllCaps.hashCode()
        result = 31 * result + textColor.hashCode()
        return result
    }
    /** represents each variable of the Action Sheet title text style as a string */
    override fun toString(): String {
        return "ActionSheetTitleTextStyle(textSize=$textSize, textAllCaps=$textAllCaps, textColor=$textColor)"
    }

}
