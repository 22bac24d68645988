/*
 * One settings switch row: title and glyph resource ids for one device control type.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

data class DeviceControlsSettingsSwitchRowItem(val rowTitleResource: Int,
                                               val rowGlyphResource: Int,
                                               val deviceType: DeviceControlDeviceTypeEnum)
