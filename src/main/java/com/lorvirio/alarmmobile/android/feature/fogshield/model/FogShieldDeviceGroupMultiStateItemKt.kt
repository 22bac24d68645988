/*
 * Extension shortcut that wraps a group in FogShieldDeviceGroupMultiStateItem.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

fun FogShieldDeviceGroup.toMultiStateItem() = FogShieldDeviceGroupMultiStateItem(this)
