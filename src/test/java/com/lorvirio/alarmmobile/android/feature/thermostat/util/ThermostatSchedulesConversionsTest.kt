package com.lorvirio.alarmmobile.android.feature.thermostat.util

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Thermostat schedules: shifting early-morning transitions onto the previous day for display, and back for sending. */
class ThermostatSchedulesConversionsTest {

    private fun t(day: Int, end: Int, type: Int) = ThermostatScheduleTransitionItem(dayOfWeek = day, endTime = end, setpointType = type)

    @Test
    fun earlyTransitionsMoveToThePreviousNightAndBack() {
        val fromServer = listOf(t(0, 10, 1), t(0, 40, 2), t(1, 10, 3), t(1, 40, 2), t(2, 20, 1), t(2, 100, 2))
        val shown = ThermostatSchedulesConversions.convertToLimits(fromServer.map { it.copy() }.toMutableList())
        // Before 24 (4 am in ten-minute steps) belongs to the night before; Monday's wraps to Sunday.
        assertEquals(listOf(6 to 154, 0 to 40, 0 to 154, 1 to 40, 1 to 164, 2 to 100), shown.map { it.dayOfWeek to it.endTime })

        val sent = ThermostatSchedulesConversions.convertToSendableList(shown)
        assertEquals(fromServer, sent)

        // Seven days by day of week; each row ends with the setpoint the next day starts with.
        val days = ThermostatSchedulesConversions.arrayListToNestedList(
            (0..6).flatMap { d -> listOf(t(d, 40, 1 + d % 2), t(d, 100, 3)) })
        assertEquals(7, days.size)
        val timeLines = ThermostatSchedulesConversions.getCalendarViewArray(days)
        assertArrayEquals(intArrayOf(1, 3, 2), timeLines[0])
        assertArrayEquals(intArrayOf(2, 3, 1), timeLines[1])
        assertArrayEquals(intArrayOf(1, 3, 1), timeLines[6])
    }

    @Test
    fun missingSetpointFallsBackToTheDefaultForItsTypeAndUnit() {
        val schedule = listOf(t(0, 40, 2).apply { setpointConvertedDecimal = 70.5 })
        assertEquals(70.5, ThermostatSchedulesConversions.getSetpoint(schedule, 2, 1), 0.0)
        assertEquals(64.0, ThermostatSchedulesConversions.getSetpoint(schedule, 1, 1), 0.0)
        assertEquals(68.0, ThermostatSchedulesConversions.getSetpoint(schedule, 3, 1), 0.0)
        assertEquals(17.0, ThermostatSchedulesConversions.getSetpoint(schedule, 1, 0), 0.0)
        assertEquals(22.0, ThermostatSchedulesConversions.getSetpoint(emptyList(), 2, 0), 0.0)
    }
}
