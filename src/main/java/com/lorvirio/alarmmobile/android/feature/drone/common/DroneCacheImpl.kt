/*
 * A single process-wide object keeps the latest mission and point-of-interest lists per device id
 * in two separate in-memory maps. Each setter replaces the whole stored list for that id, and
 * clear empties both maps together.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneMissionDataModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DronePoiDataModel

object DroneCacheImpl : DroneCache {
    private val missions = mutableMapOf<Int, List<DroneMissionDataModel>>()
    private val pois = mutableMapOf<Int, List<DronePoiDataModel>>()

    override fun setMissions(deviceId: Int, missions: List<DroneMissionDataModel>) {
        // A second call for the same deviceId overwrites the earlier list; nothing is merged.
        this.missions[deviceId] = missions
    }

    override fun setPois(deviceId: Int, pois: List<DronePoiDataModel>) {
        this.pois[deviceId] = pois
    }

    fun clear() {
        missions.clear()
        pois.clear()
    }
}
