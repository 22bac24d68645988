package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.Locale

@JsonClass(generateAdapter = true)
/**
 * returns the devices found for a requested MAC address
 */
data class GetDeviceByMacAddressResponse(

    /**
     * a list of all the devices that have
     * the MAC address requested
     */

    @Json(name = "Devices")
    val devices: List<DeviceModel>

) : BaseResponse() {


    /**
     * devices with a MAC address that is not among the given installing ids,
     * compared in lower case
     */
    fun getFilteredDeviceList(currentInstallingIds: Set<String>): List<DeviceModel> {
        val filteredList = ArrayList<DeviceModel>()
        for (device in devices) {

            // Devices with a null or empty MAC address are dropped and never reach the result.
            if (device.macAddress.isNullOrEmpty()){
                continue
            }

            // The installing ids must already be lower case, since only the device MAC is lowered.
            // For example, "AA:BB" matches the id "aa:bb".
            if (!currentInstallingIds.contains(device.macAddress.toLowerCase(Locale.getDefault()))) {
                filteredList.add(device)
            }
        }

        return filteredList
    }

    override fun toString(): String {
        return "GetDeviceByMacAddressResponse(devices=$devices)"
    }

    /**
     * Only the device list takes part in equality; BaseResponse fields do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetDeviceByMacAddressResponse) return false

        if (devices != other.devices) return false

        return true
    }

    override fun hashCode(): Int {
        return devices.hashCode()
    }
}
