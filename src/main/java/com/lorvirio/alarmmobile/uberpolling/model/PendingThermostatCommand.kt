/*
 * Contract for a queued thermostat change; setpoints and mode may be null.
 */
package com.lorvirio.alarmmobile.uberpolling.model

interface PendingThermostatCommand {

    val acSetBack: Double?

    val heaterSetBack: Double?

    val temperatureMode: Int?

    val isOptOutCommand: Boolean
}
