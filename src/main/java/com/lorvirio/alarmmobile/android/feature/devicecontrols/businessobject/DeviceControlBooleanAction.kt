/*
 * Device control action carrying the control's current boolean value.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

data class DeviceControlBooleanAction(val currentValue: Boolean): DeviceControlAction
