/*
 * Declares write-only storage for each device's drone mission and point-of-interest lists, keyed
 * by integer device id.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneMissionDataModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DronePoiDataModel

interface DroneCache {
    fun setMissions(deviceId: Int, missions: List<DroneMissionDataModel>)
    fun setPois(deviceId: Int, pois: List<DronePoiDataModel>)
}
