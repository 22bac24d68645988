/*
 * Device control action with no value, for a plain command.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

data object DeviceControlCommandAction: DeviceControlAction
