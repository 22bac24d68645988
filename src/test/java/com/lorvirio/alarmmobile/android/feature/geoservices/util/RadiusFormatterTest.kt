/*
 * The tests pin down how a typed or stepped geofence radius is handled: typed text is read with a
 * dot or comma, rounded to hundredths and clamped to 0.5–30, steps move by tenths within that
 * range, and a validity check accepts only digits with one separator.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RadiusFormatterTest {

    private val formatter = RadiusFormatter()
    private val min = 0.5
    private val max = 30.0

    @Test
    fun enteredRadiusIsReadRoundedAndClampedWithTheRangeErrorRaised() {
        // Counts calls to the range-error callback across every enter, so each check reads a
        // running total.
        var outOfRange = 0
        fun enter(text: String, current: Double = 3.0) =
            formatter.radiusEntered(text, current, min, max) { outOfRange++ }

        assertEquals(2.5, enter("2.5 mi"), 0.0)
        assertEquals(1.5, enter("1,5"), 0.0)
        // Rounded to two decimals: 1.256 gives 1.26.
        assertEquals(1.26, enter("1.256"), 0.0)
        assertEquals(0, outOfRange)

        // 40 clamps to 30 and 0.1 to 0.5, each raising the error once.
        assertEquals(max, enter("40"), 0.0)
        assertEquals(min, enter("0.1"), 0.0)
        assertEquals(2, outOfRange)

        // Nothing usable typed: the current radius stays and no error is shown.
        assertEquals(3.0, enter(""), 0.0)
        assertEquals(3.0, enter("."), 0.0)
        assertEquals(2, outOfRange)
    }

    @Test
    fun stepsMoveByATenthOrSnapToTheNextTenthWithinTheRange() {
        assertEquals(1.3, formatter.changeRadius(true, 1.2, min, max), 0.0)
        assertEquals(1.1, formatter.changeRadius(false, 1.2, min, max), 0.0)
        assertEquals(5.1, formatter.changeRadius(true, 5.0, min, max), 0.0)
        // Off the tenth grid, 1.25 snaps to the neighbouring tenth instead of moving a whole step.
        assertEquals(1.3, formatter.changeRadius(true, 1.25, min, max), 0.0)
        assertEquals(1.2, formatter.changeRadius(false, 1.25, min, max), 0.0)
        assertEquals(max, formatter.changeRadius(true, 29.95, min, max), 0.0)
        // A step down from the minimum stays at the minimum.
        assertEquals(min, formatter.changeRadius(false, min, min, max), 0.0)
    }

    @Test
    fun typedRadiusTextIsValidOnlyAsDigitsWithDotOrComma() {
        assertTrue(formatter.isRadiusStringValid("12"))
        assertTrue(formatter.isRadiusStringValid("1,5"))
        assertTrue(formatter.isRadiusStringValid("1.5"))
        assertFalse(formatter.isRadiusStringValid(""))
        assertFalse(formatter.isRadiusStringValid(".5"))
        assertFalse(formatter.isRadiusStringValid("1 mi"))
    }
}
