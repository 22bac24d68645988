/*
 * Carries the close button's color resource id and padding, which default to the secondary text
 * color and 8f. It compares by value over both fields.
 */
package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.R

/**
 * ActionSheetCloseButtonStyle is a class that tracks the color and padding of the close button.
 */
class ActionSheetCloseButtonStyle(
    val color: Int = R.color.text_secondary,
    val padding: Float = 8f
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetCloseButtonStyle) return false

        if (color != other.color) return false
        // Padding is checked with compareTo rather than ==, which keeps the comparison consistent
        // with padding.hashCode() below.
        if (padding.compareTo(other.padding) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the raw color int, because an Int is its own hash.
        var result = color
        result = 31 * result + padding.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSheetCloseButtonStyle(color=$color, padding=$padding)"
    }

}
