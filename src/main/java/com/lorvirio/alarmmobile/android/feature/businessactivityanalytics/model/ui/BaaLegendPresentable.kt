/*
 * Legend entry pairing an icon id with a title. It is compared and hashed by both values, so two
 * entries built from the same pair count as equal.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

class BaaLegendPresentable(
    val icon: Int,
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaaLegendPresentable) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaaLegendPresentable(icon=$icon, title=$title)"
    }
}
