/*
 * Mutable thermostat state whose fields all default, so ThermostatStateItem() is all nulls with
 * isOptOutCommand false.
 */
package com.lorvirio.alarmmobile.uberpolling.model

data class ThermostatStateItem(

    override var acSetBack: Double? = null,

    override var heaterSetBack: Double? = null,

    var programmingMode: Int? = null,

    override var temperatureMode: Int? = null,

    var fanMode: Int? = null,

    override var isOptOutCommand: Boolean = false
) : PendingThermostatCommand
