/*
 * Turns a device-locations web response into the transformer model, grouping the devices by group
 * enum and flagging whether any device still reports a searching status. invoke first clears a
 * flag held on the instance. It then builds the transformer, and the grouping pass raises that
 * flag while it walks the device list. The summary status pairs the response's summary state with
 * its at-home device count.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceSummaryStatus
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.android.util.ModelMapper
import java.util.concurrent.atomic.AtomicBoolean

internal class AlarmModeDeviceLocationMapper : ModelMapper<GetAlarmModeDeviceLocationsResponse, AlarmModeDeviceLocationTransformer> {

    /**
     * Carries the searching result from the grouping pass to the constructor argument that reads
     * it. It lives on the mapper instance, so its value stays set between calls until it is reset.
     */
    private val isStillSearching = AtomicBoolean(false)

    override fun invoke(inputModel: GetAlarmModeDeviceLocationsResponse): AlarmModeDeviceLocationTransformer {
        // Clearing it first stops a searching device seen in an earlier response from showing up
        // in this result.
        isStillSearching.set(false)
        // Kotlin evaluates arguments left to right, so devices must stay before
        // isStillSearching; grouping is what sets the flag.
        return AlarmModeDeviceLocationTransformer(
            homeLocation = inputModel.homeLocation,
            devices = createGroupsBasedOnDevice(inputModel.alarmModeDeviceLocations),
            isStillSearching = isStillSearching.get(),
            deviceSummaryStatus = alarmModeDeviceSummaryStatus(inputModel.numOfDevicesAtHome, inputModel.getDeviceSummaryState()),
            homeFenceHasLowGeoAccuracy = inputModel.homeFenceHasLowGeoAccuracy,
            allowDeviceLocationSharing = inputModel.allowDeviceLocationSharing,
            distanceUnit = inputModel.getDistanceUnitStateEnum()
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun createGroupsBasedOnDevice(
        deviceList: List<AlarmModeDeviceLocation>
    ): LinkedHashMap<AlarmModeDeviceLocationDeviceGroupEnum, List<AlarmModeDeviceLocation>> {
        // The map keeps insertion order, so groups come out in the order they are first met, after
        // AT_HOME.
        val deviceMap = linkedMapOf<AlarmModeDeviceLocationDeviceGroupEnum, MutableList<AlarmModeDeviceLocation>>()
        // Seeding AT_HOME means that key is always present, even with an empty list, and always
        // comes first. For example, a list whose first device is in some group G still yields the
        // keys AT_HOME and then G.
        deviceMap[AlarmModeDeviceLocationDeviceGroupEnum.AT_HOME] = arrayListOf()
        for (device in deviceList) {
            // The flag only ever goes from false to true, so later devices cannot clear it. An
            // empty device list leaves it false.
            if (!isStillSearching.get() && device.statusEnumValue == AlarmModeDeviceLocationDeviceStatusEnum.SEARCHING) isStillSearching.set(true)
            // Within each group, devices keep their order from the input list.
            deviceMap.getOrPut(device.groupEnumValue) { arrayListOf() }.add(device)
        }
        // The cast hands back the same map instance, so callers get these mutable lists typed as
        // read-only List.
        return deviceMap as LinkedHashMap<AlarmModeDeviceLocationDeviceGroupEnum, List<AlarmModeDeviceLocation>>
    }

    private fun alarmModeDeviceSummaryStatus(
        numOfDevicesAtHome: Int,
        deviceSummaryStateEnum: AlarmModeDeviceSummaryStateEnum
    ): AlarmModeDeviceSummaryStatus {
        // The constructor takes the state first and the count second, which is the reverse of this
        // method's parameter order.
        return AlarmModeDeviceSummaryStatus(deviceSummaryStateEnum, numOfDevicesAtHome)
    }

}
