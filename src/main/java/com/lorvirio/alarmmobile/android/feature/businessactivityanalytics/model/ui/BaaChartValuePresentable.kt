/*
 * Models the two states a chart value slot can show: a formatted value with its color and title,
 * or a not-reporting state with a subtitle and a tinted icon. Because the class is sealed and both
 * subclasses are nested here, a `when` over it can be exhaustive. Each subclass compares, hashes
 * and prints by all its constructor properties, as a data class would.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BaaChartValuePresentable {
    class DisplayValue(
        val displayValue: String,
        val valueColor: Int,
        val title: String
    ) : BaaChartValuePresentable() {
        /**
         * Two instances are equal only when all three properties match, and the first difference
         * returns false early.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayValue) return false
            if (displayValue != other.displayValue) return false
            if (valueColor != other.valueColor) return false
            if (title != other.title) return false

            return true
        }

        /**
         * Folds the same three properties as equals using the multiplier 31, so equal objects
         * always hash alike and the order of the fields affects the result.
         */
        override fun hashCode(): Int {
            var result = displayValue.hashCode()
            result = 31 * result + valueColor.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisplayValue(displayValue=$displayValue, valueColor=$valueColor, title=$title)"
        }
    }

    class DataNotReporting(
        val subtitle: String,
        val subtitleColor: Int,
        val icon: Int,
        val iconTintColor: Int
    ) : BaaChartValuePresentable() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataNotReporting) return false

            if (subtitle != other.subtitle) return false
            if (subtitleColor != other.subtitleColor) return false
            if (icon != other.icon) return false
            if (iconTintColor != other.iconTintColor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = subtitle.hashCode()
            result = 31 * result + subtitleColor.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + iconTintColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "DataNotReporting(subtitle=$subtitle, subtitleColor=$subtitleColor, icon=$icon, iconTintColor=$iconTintColor)"
        }
    }
}
