/*
 * Declares a single Double-to-String formatting operation; NumberFormatterImpl caps it at two
 * fraction digits.
 */
package com.lorvirio.alarmmobile.android.util.string

interface NumberFormatter {
    fun formatNumber2OptionalDecimals(number: Double): String
}
