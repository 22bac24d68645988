package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VerhoeffChecksumValidatorTest {

    private val validator = VerhoeffChecksumValidator()

    @Test
    fun manualPairingCodesPassOnlyWithTheirCheckDigitAndDigitsAlone() {
        // A Matter test device's 11 and 21 digit manual pairing codes.
        assertTrue(validator.isValid("34970112332"))
        assertTrue(validator.isValid("749701123365521327694"))

        // A digit mistyped, the check digit changed, two neighbours swapped.
        assertFalse(validator.isValid("34970113332"))
        assertFalse(validator.isValid("34970112333"))
        assertFalse(validator.isValid("34971012332"))

        assertFalse(validator.isValid("3497011233a"))
        assertFalse(validator.isValid(""))
    }
}
