/*
 * Spinner entry naming a rule and carrying its card group identifier. It is equal to another entry
 * only when both the name and the identifier match.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

class BaaRuleSpinnerItem(
    val name: String,
    val identifier: BaaCardGroupIdentifier
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaaRuleSpinnerItem) return false

        if (name != other.name) return false
        // Relies on BaaCardGroupIdentifier's equals for the identifier comparison.
        if (identifier != other.identifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + identifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaaRuleSpinnerItem(name=$name, identifier=$identifier)"
    }


}
