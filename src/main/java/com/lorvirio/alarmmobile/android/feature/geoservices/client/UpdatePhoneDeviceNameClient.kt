package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * This narrow client exposes only the device-name update.
 */
interface UpdatePhoneDeviceNameClient :
        AlarmClient {

    /**
     * Make a request to Update Phone Device Name
     */
    fun doUpdatePhoneDeviceNameRequest(customerId: Int, newDeviceName: String)

}
