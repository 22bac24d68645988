/*
 * Closed set of action kinds that a device control can carry.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

sealed interface DeviceControlAction
