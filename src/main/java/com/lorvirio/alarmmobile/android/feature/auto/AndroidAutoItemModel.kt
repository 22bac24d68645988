/*
 * Holds one item's id, its selection flag and a device type that defaults to 0.
 */
package com.lorvirio.alarmmobile.android.feature.auto

data class AndroidAutoItemModel(val id: Long, var isSelected: Boolean, val deviceType: Int = 0)
