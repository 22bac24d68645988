/*
 * Pairs six permission outcomes with private integer codes, which jump from 4 to 10.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class NetworkAccessPermission(private val value: Int) {
    Allow(1),
    PlanNotAllow(2),
    MatterDeviceTypeNotSupportedByAnyAdcFirmware(3),
    MatterDeviceTypeNotSupportedByOutdatedFirmware(4),
    DeviceModelNotPresentInDcl(10),
    DclUnavailable(11)
}
