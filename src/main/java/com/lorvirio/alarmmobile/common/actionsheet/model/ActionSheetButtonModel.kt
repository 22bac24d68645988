/*
 * Holds the label, text and background colors, enabled flag and click callback of one action sheet
 * button. It compares by value, so two instances are equal only when all five properties match.
 */
package com.lorvirio.alarmmobile.common.actionsheet.model

import android.content.res.ColorStateList
import android.view.View

class ActionSheetButtonModel(
    val text: String,
    val textColor: ColorStateList,
    val backgroundTint: ColorStateList,
    val isEnabled: Boolean,
    val listener: ((View) -> Unit)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetButtonModel) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (backgroundTint != other.backgroundTint) return false
        if (isEnabled != other.isEnabled) return false
        // The listener is compared with the function object's own equals. For lambdas that means
        // the same instance, so two models built with separately created callbacks are unequal
        // even when everything else matches.
        if (listener != other.listener) return false

        return true
    }

    /** hashcode, combines the hashes of the variables compared in equals. */
    override fun hashCode(): Int {
        // Folds the same five fields that equals checks, multiplying by 31 at each step, so equal
        // models always give equal hashes.
        var result = text.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + backgroundTint.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    /** represents each variable of the Action Sheet button model as a string. */
    override fun toString(): String {
        return "ActionSheetButtonModel(text=$text, textColor=$textColor, backgroundTint=$backgroundTint, isEnabled=$isEnabled, listener=$listener)"
    }

}
