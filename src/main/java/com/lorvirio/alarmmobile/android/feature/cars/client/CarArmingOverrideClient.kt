/*
 * Declares the client contract for sending a car's armed or disarmed state together with an
 * override type.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarArmingOverrideClient : AlarmClient {
    fun updateCarArmedDisarmedState(carId: Int, armedState: Int, overrideType: Int)
}
