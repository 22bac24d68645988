/*
 * Formats Doubles with the default-locale NumberFormat. The two-digit method delegates to
 * formatNumberWithFractionDigits.
 */
package com.lorvirio.alarmmobile.android.util.string

import java.text.NumberFormat

class NumberFormatterImpl : NumberFormatter {

    override fun formatNumber2OptionalDecimals(number: Double): String {
        return formatNumberWithFractionDigits(number, 2)
    }

    /**
     * The maximum is set on the shared formatter before each format. In an English locale, 3.14159
     * with 2 gives "3.14" and 3.0 gives "3".
     */
    fun formatNumberWithFractionDigits(number: Double, fractionDigits: Int): String {
        DECIMAL_NUMBER_FORMAT.maximumFractionDigits = fractionDigits
        return DECIMAL_NUMBER_FORMAT.format(number)
    }

    companion object {
        /**
         * One instance is shared by every NumberFormatterImpl. The last maximumFractionDigits set
         * stays on it until the next call.
         */
        private val DECIMAL_NUMBER_FORMAT: NumberFormat = NumberFormat.getNumberInstance()
    }
}
