/*
 * Builds analytics Bundles from polling results by writing the status integers of locks, garage
 * doors, gates, arming states or thermostats under fixed keys. Each method writes into the Bundle
 * the caller passes in and returns that same instance, so several calls can fill one Bundle. A
 * null list yields an empty array under the key rather than no key at all. Only the thermostat
 * method compares against previous items; the others record every current status.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem

object UberPollingAnalyticsHelper {

    @JvmStatic
    fun getLockUpdatesBundle(lockItems: List<LockItem>?, bundle: Bundle) : Bundle {
        val lockStatuses = ArrayList<Int>()
        lockItems?.mapTo(lockStatuses) { it.lockStatus }
        bundle.apply {
            putIntegerArrayList("COMPLETED_LOCK_STATUSES", lockStatuses)
        }
        return bundle
    }

    @JvmStatic
    fun getGarageUpdatesBundle(garageDoors: List<GarageDoorItem>?, bundle: Bundle) : Bundle {
        val garageDoorStatuses = ArrayList<Int>()
        garageDoors?.mapTo(garageDoorStatuses) { it.garageDoorStatus }
        bundle.apply {
            putIntegerArrayList("COMPLETED_GARAGE_DOOR_STATUSES", garageDoorStatuses)
        }
        return bundle
    }

    @JvmStatic
    fun getGateUpdatesBundle(gateItems: List<GateItem>?, bundle: Bundle) : Bundle {
        val gateStatuses = ArrayList<Int>()
        gateItems?.mapTo(gateStatuses) { it.gateStatus }
        bundle.apply {
            putIntegerArrayList("COMPLETED_GATE_STATUSES", gateStatuses)
        }
        return bundle
    }

    @JvmStatic
    fun getArmingUpdatesBundle(armingStateItems: List<ArmingStateItem>?, bundle: Bundle) : Bundle {
        val armingStates = ArrayList<Int>()
        // Arming states are enums, so their integer value is stored.
        armingStateItems?.mapTo(armingStates) { it.armingState.value }
        bundle.apply {
            putIntegerArrayList("COMPLETED_ARMING_STATES", armingStates)
        }
        return bundle
    }

    @JvmStatic
    fun getThermostatUpdatesBundle(thermostatItems: List<ThermostatItem>?, previousItems: List<ThermostatItem>?, bundle: Bundle) : Bundle {
        val thermostatModes = ArrayList<Int>()
        var setPointCount = 0
        // Previous thermostats are indexed by id. If ids repeat, the last item with that id is the
        // one compared against.
        val previousItemMap = previousItems?.associateBy { it.id } ?: emptyMap()

        // Only thermostats present in both lists are compared; a thermostat with no previous match
        // adds nothing.
        thermostatItems?.forEach { item ->
            previousItemMap[item.id]?.let { previous ->
                // Track mode changes
                if (item.temperatureMode != previous.temperatureMode) {
                    thermostatModes.add(item.temperatureMode)
                }

                // Count setpoint changes
                if (item.acSetBack != previous.acSetBack || item.heaterSetBack != previous.heaterSetBack) {
                    // Counts changed thermostats, not individual changes: an item whose cooling
                    // and heating setbacks both changed still adds only 1.
                    setPointCount++
                }
            }
        }

        bundle.apply {
            putIntegerArrayList("COMPLETED_THERMOSTAT_MODES", thermostatModes)
            putInt("COMPLETED_THERMOSTAT_SETPOINTS_COUNT", setPointCount)
        }
        return bundle
    }
}
