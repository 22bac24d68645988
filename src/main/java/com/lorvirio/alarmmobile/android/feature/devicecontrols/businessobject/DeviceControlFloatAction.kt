/*
 * Device control action carrying the control's current float value.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

data class DeviceControlFloatAction(val currentValue: Float): DeviceControlAction
