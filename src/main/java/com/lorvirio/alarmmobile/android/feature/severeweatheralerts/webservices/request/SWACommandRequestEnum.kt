/*
 * Alert commands for a panel; value is the integer posted as Command.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

enum class SWACommandRequestEnum private constructor(val value: Int) {
    SILENCE(0),
    SNOOZE(1),
    UNSNOOZE(2);

    companion object
}
