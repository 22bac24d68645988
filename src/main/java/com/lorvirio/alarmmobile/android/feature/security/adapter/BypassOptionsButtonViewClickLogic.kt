/*
 * Decides whether the bypass options screen may be opened. It first keeps only the sensors that
 * allow immediate bypass, then looks for one partition that contains such a sensor and allows
 * system bypass in its arming state. For a partition that the polling manager is still polling,
 * the state used is the one it is moving to.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.util.isNullOrEmpty

class BypassOptionsButtonViewClickLogic(private val uberPollingManager: UberPollingManager) {

    fun canStartBypassFragment(
            sensors: List<SensorStatusItem>,
            partitions: ArrayList<ArmingStateItem>?): Boolean {

        val sensorListPossibleToBypass = ArrayList<SensorStatusItem>()
        for (sensor in sensors) {
            // Both flags must be true; `and` evaluates both sides, unlike &&.
            if (sensor.supportsBypass and sensor.sensorSupportsImmediateBypassing) {
                sensorListPossibleToBypass.add(sensor)
            }
        }


        // With no eligible sensor no partition can qualify, so the partition loop is skipped.
        if (sensorListPossibleToBypass.isNullOrEmpty()) {
            return false
        }

        // A null partition list falls through to the final false.
        partitions?.let {
            for (partition in partitions) {
                // Partitions that are still being polled are judged by the state they are moving to
                val desiredArmingState = if (uberPollingManager.getPollingPartitionIds().contains(partition.id)) {
                    uberPollingManager.getDesiredPartitionState(partition.id)
                } else {
                    partition.armingState
                }

                // Example: if the desired state matches only an entry whose isSystemBypassible is
                // false, this partition fails whatever its sensors are.
                val partitionHasBypassableArmingState = partition.armingStateBypassList.any {
                    it.isSystemBypassible && desiredArmingState == it.armingState
                }

                val sensorPartitionHasBypassSupport = sensorListPossibleToBypass.any {
                    it.partitionList.contains(partition.id)
                }

                // Both checks must hold for the same partition, and the first such partition ends
                // the search.
                if (sensorPartitionHasBypassSupport && partitionHasBypassableArmingState) {
                    return true
                }
            }
        }

        return false
    }
}
