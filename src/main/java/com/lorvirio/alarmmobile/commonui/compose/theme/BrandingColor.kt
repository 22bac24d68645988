/*
 * Holds the five branding colors as an immutable value with field-wise equality, a matching hash
 * and a readable string, plus a fixed default set used when no branding is provided.
 */
package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.ui.graphics.Color

class BrandingColor(
    val primary: Color,
    val accent: Color,
    val action: Color,
    val toolbarTextColor: Color,
    val toolbarColor: Color
) {

    /**
     * Two instances are equal only when all five colors match, checked in the same order that
     * hashCode combines them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandingColor) return false
        if (primary != other.primary) return false
        if (accent != other.accent) return false
        if (action != other.action) return false
        if (toolbarTextColor != other.toolbarTextColor) return false
        if (toolbarColor != other.toolbarColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the five color hashes as h = h·31 + next, so equal instances always produce
        // equal hashes.
        var result = primary.hashCode()
        result = result * 31 + accent.hashCode()
        result = result * 31 + action.hashCode()
        result = result * 31 + toolbarTextColor.hashCode()
        result = result * 31 + toolbarColor.hashCode()
        return result
    }

    override fun toString(): String =
        "BrandingColor(primary=$primary, accent=$accent, action=$action, " +
            "toolbarTextColor=$toolbarTextColor, toolbarColor=$toolbarColor)"

    companion object {
        /**
         * Serves previews and any lookup without a provider; toolbarColor repeats primary and
         * action repeats accent.
         */
        val default = BrandingColor(
            primary = Color(0xFFE4701E),
            accent = Color(0xFF057AC7),
            action = Color(0xFF057AC7),
            toolbarTextColor = Color(0xFFFFFFFF),
            toolbarColor =  Color(0xFFE4701E),
        )
    }
}
