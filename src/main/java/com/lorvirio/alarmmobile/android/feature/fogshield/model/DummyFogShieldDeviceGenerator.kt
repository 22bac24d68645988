/*
 * Builds placeholder groups with ids counting down from count to 1, a random status from 0 to 9,
 * customerId -1 and the siren off. A count of zero or less gives an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import kotlin.random.Random

object DummyFogShieldDeviceGenerator {

    fun generateDevices(count: Int): ArrayList<FogShieldDeviceGroup> {
        var items = ArrayList<FogShieldDeviceGroup>()
        var counter = count
        while(counter > 0){
            val status = FogShieldDeviceStatusEnum.fromInt(Random.nextInt(0, 10))
            items.add(FogShieldDeviceGroup(counter, -1,
                "Dummy ${status.name}${status.value} Group", status.value, false))
            counter--
        }

        return items
    }
}
