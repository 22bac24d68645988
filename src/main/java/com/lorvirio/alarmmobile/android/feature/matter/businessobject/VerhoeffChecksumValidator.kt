package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/**
 * Checks the Verhoeff check digit that ends a Matter manual pairing code. A code with any character other than a
 * digit is invalid.
 */
class VerhoeffChecksumValidator {

    /**
     * True when [code], read with its last digit as the check digit, has a Verhoeff checksum of 0.
     */
    fun isValid(code: String): Boolean {
        if (code.isEmpty() || code.any { it !in '0'..'9' }) return false
        var checksum = 0
        // Digits are taken from the right, the check digit first.
        code.reversed().forEachIndexed { index, digit ->
            checksum = MULTIPLICATION[checksum][PERMUTATION[index % 8][digit - '0']]
        }
        return checksum == 0
    }

    private companion object {
        /** Multiplication table of the dihedral group D5. */
        val MULTIPLICATION = arrayOf(
            intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(1, 2, 3, 4, 0, 6, 7, 8, 9, 5),
            intArrayOf(2, 3, 4, 0, 1, 7, 8, 9, 5, 6),
            intArrayOf(3, 4, 0, 1, 2, 8, 9, 5, 6, 7),
            intArrayOf(4, 0, 1, 2, 3, 9, 5, 6, 7, 8),
            intArrayOf(5, 9, 8, 7, 6, 0, 4, 3, 2, 1),
            intArrayOf(6, 5, 9, 8, 7, 1, 0, 4, 3, 2),
            intArrayOf(7, 6, 5, 9, 8, 2, 1, 0, 4, 3),
            intArrayOf(8, 7, 6, 5, 9, 3, 2, 1, 0, 4),
            intArrayOf(9, 8, 7, 6, 5, 4, 3, 2, 1, 0)
        )

        /** Position permutation: row i is the permutation (1 5 7 6 2 8 3 0 9 4) applied i times. */
        val PERMUTATION = arrayOf(
            intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(1, 5, 7, 6, 2, 8, 3, 0, 9, 4),
            intArrayOf(5, 8, 0, 3, 7, 9, 6, 1, 4, 2),
            intArrayOf(8, 9, 1, 6, 0, 4, 3, 5, 2, 7),
            intArrayOf(9, 4, 5, 3, 1, 2, 6, 8, 7, 0),
            intArrayOf(4, 2, 8, 6, 5, 7, 3, 9, 0, 1),
            intArrayOf(2, 7, 9, 3, 8, 0, 6, 4, 1, 5),
            intArrayOf(7, 0, 4, 6, 9, 1, 3, 2, 5, 8)
        )
    }
}
