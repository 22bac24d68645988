/*
 * Calls the ArmingUtils rules directly, with no screen involved. It checks three things: whether a
 * partition may move from its current state to a desired one, how an arming option changes the
 * state sent, and how an option string is read and checked against invalid combinations.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_AWAY
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_NIGHT
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_STAY
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.DISARM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules an arming command rests on: which transitions a partition allows and what state is sent. */
class ArmingUtilsTest {

    @Test
    fun partitionTransitions() {
        // Arming only from disarmed, and only to stay, away or night.
        assertTrue(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, DISARM, ARM_AWAY))
        assertTrue(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, DISARM, ARM_NIGHT))
        // Once armed, a partition cannot be switched straight to another armed state.
        assertFalse(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, ARM_STAY, ARM_AWAY))
        assertFalse(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, DISARM, ArmingStateEnum.UNKNOWN))
        // Disarming from any armed state, except partition type 5, which disarms only from away.
        assertTrue(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, ARM_STAY, DISARM))
        // Disarming a partition that is already disarmed is refused.
        assertFalse(ArmingUtils.desiredArmingStateIsValidForSinglePartition(1, DISARM, DISARM))
        assertTrue(ArmingUtils.desiredArmingStateIsValidForSinglePartition(5, ARM_AWAY, DISARM))
        // Partition type 5 cannot disarm from stay.
        assertFalse(ArmingUtils.desiredArmingStateIsValidForSinglePartition(5, ARM_STAY, DISARM))
    }

    @Test
    fun nightOptionTurnsAnArmIntoNightArmingButNeverADisarm() {
        val night = setOf(ArmingOptionEnum.NIGHT_ARMING)
        // The night option turns both stay and away into night arming.
        assertEquals(ARM_NIGHT, ArmingUtils.getDesiredStateForStateAndOptions(ARM_STAY, night))
        assertEquals(ARM_NIGHT, ArmingUtils.getDesiredStateForStateAndOptions(ARM_AWAY, night))
        assertEquals(DISARM, ArmingUtils.getDesiredStateForStateAndOptions(DISARM, night))
        // Silent arming leaves the requested state unchanged.
        assertEquals(ARM_AWAY, ArmingUtils.getDesiredStateForStateAndOptions(ARM_AWAY, setOf(ArmingOptionEnum.SILENT_ARMING)))
    }

    @Test
    fun optionsRoundTripAndInvalidCombinationsAreExact() {
        // Codes are separated by semicolons, and the trailing separator adds no option. The codes
        // 1 and 5 read as the two options in the set.
        val options = ArmingUtils.deserializeArmingOptionsFromString("1;5;")
        assertEquals(setOf(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.FORCE_ARM), options)
        // A single code needs no separator.
        assertEquals(setOf(ArmingOptionEnum.BYPASS), ArmingUtils.deserializeArmingOptionsFromString("9"))

        val noDelayAndSilent = setOf(InvalidArmingOption().apply {
            invalidOption = setOf(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING)
        })
        val selected = setOf(ArmingOptionEnum.NO_ENTRY_DELAY)
        // Silent arming is refused because, with NO_ENTRY_DELAY already selected, it would
        // complete the listed invalid pair.
        assertFalse(ArmingUtils.isValidOption(noDelayAndSilent, selected, ArmingOptionEnum.SILENT_ARMING))
        // The check leaves the selected set as it was.
        assertEquals(setOf(ArmingOptionEnum.NO_ENTRY_DELAY), selected)
        // Night arming forms no listed invalid pair with NO_ENTRY_DELAY, so it is allowed.
        assertTrue(ArmingUtils.isValidOption(noDelayAndSilent, selected, ArmingOptionEnum.NIGHT_ARMING))
    }
}
