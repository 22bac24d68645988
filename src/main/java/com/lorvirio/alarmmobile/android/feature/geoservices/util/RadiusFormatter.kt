/*
 * Turns radius text typed by the user, or a step up or down, into a radius kept between a minimum
 * and a maximum. Typed text goes from radiusEntered through convertToDouble, and step changes go
 * through changeRadius. Both paths end in updateRadius, which clamps the value and rounds it to at
 * most two fraction digits with the shared NumberFormat. isRadiusStringValid is a separate
 * character check that the other methods do not call. The formatter is the only state the class
 * holds.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.math.BigDecimal
import java.math.MathContext
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.ceil
import kotlin.math.floor

class RadiusFormatter constructor(
    private val numberFormat: NumberFormat = NumberFormat
        .getNumberInstance().apply {
            /**
             * Two fraction digits here set the rounding that updateRadius applies to every
             * in-range result.
             */
            maximumFractionDigits = 2
        }
) {

    fun radiusEntered(
        radiusEntered: String,
        currentRadius: Double,
        minRadius: Double,
        maxRadius: Double,
        radiusOutsideRangeListener: () -> Unit
    ): Double {
        // Only the first space-separated token counts, so "2,5 mi" is read as "2,5" and then as
        // 2.5.
        val enteredMilesNumber = radiusEntered.split(" ".toRegex()).first()
        return if (enteredMilesNumber.isNotEmpty()) {
                // A single non-digit character such as "." or "," leaves the radius unchanged.
                if (enteredMilesNumber.length > 1 || enteredMilesNumber.first().isDigit()) {
                    val enteredDoubledNumber =
                        convertToDouble(enteredMilesNumber) ?: return currentRadius
                    // The listener fires before clamping, so out-of-range input is both reported
                    // and replaced by the nearest bound.
                    if (!GeoUtils.isValidRadius(enteredDoubledNumber, minRadius, maxRadius)) {
                        radiusOutsideRangeListener.invoke()
                    }
                    updateRadius(enteredDoubledNumber, minRadius, maxRadius)
                } else {
                    currentRadius
                }
        } else {
            currentRadius
        }
    }

    // All non-digit characters, joined together, are swapped for one dot, so "1,5" becomes "1.5"
    // and then 1.5. Text that is still no number, such as "1.2.3", gives null.
    fun convertToDouble(stringValue: String) : Double? {
        val dotFiltered = stringValue
            .filter { !it.isDigit() }
        val numberValue = if (dotFiltered.isNotEmpty()) {
            stringValue.replace(dotFiltered, ".")
        } else {
            stringValue
        }
        return numberValue.toDoubleOrNull()
    }

    fun changeRadius(isIncrease: Boolean, currentRadius: Double, minRadius: Double, maxRadius: Double): Double {
        // A nonzero result means the radius has exactly two decimals, so a step snaps to the
        // neighbouring tenth: 1.25 goes up to 1.3 or down to 1.2.
        val changedValue = getSecondDecimal(currentRadius.toString())
        val newRadius = when {
            changedValue > 0 && isIncrease -> {
                (ceil(currentRadius * 10)) / 10
            }
            changedValue > 0 && !isIncrease -> {
                (floor(currentRadius * 10)) / 10
            }
            else -> {
                val newCurrentRadius = if (isIncrease) currentRadius + 0.1 else currentRadius - 0.1
                // Adding 0.1 to 1.2 gives 1.3000000000000003, and rounding to four significant
                // digits brings it back to 1.3.
                BigDecimal(newCurrentRadius).round(MathContext(4)).toDouble()
            }
        }
        return updateRadius(newRadius, minRadius, maxRadius)
    }

    fun isRadiusStringValid(radiusString: String) : Boolean {
        // Empty text or a leading dot fails; after that, any mix of digits, dots and commas
        // passes, including ",5".
        return if (radiusString.isNullOrEmpty() || radiusString.first() == '.') {
                false
            } else {
                radiusString.all { it.isDigit() || it == '.' || it == ',' }
            }
    }

    private fun updateRadius(newRadius: Double, minRadius: Double, maxRadius: Double): Double {
        return when {
            newRadius < minRadius -> minRadius
            newRadius > maxRadius -> maxRadius
            else -> try {
                // Formatting and then parsing back rounds to two fraction digits, so 1.234 becomes
                // 1.23; if parsing yields null, the unrounded value is kept.
                numberFormat.format(newRadius).let { newRadiusFormatted ->
                    numberFormat.parse(newRadiusFormatted)?.toDouble() ?: newRadius
                }
            } catch (e: ParseException) {
                BaseLogger.w(e, "Unable to format newRadius: $newRadius")
                newRadius
            }
        }
    }

    private fun getSecondDecimal(radius: String) : Int {
        val separator = radius
            .filter { !it.isDigit() }

        val decimalPart = radius.split(separator)[1]
        // Char.toInt gives the character code, so the result is nonzero for any two-character
        // decimal part and 0 otherwise.
        return if (decimalPart.length == 2) decimalPart[1].toInt() else 0
    }
}
