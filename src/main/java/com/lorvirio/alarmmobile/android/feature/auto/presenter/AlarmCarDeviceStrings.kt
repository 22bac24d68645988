/*
 * Holds the two empty-grid messages that the device presenter chooses between.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

data class AlarmCarDeviceStrings(val noAvailableDevices: String,
                                 val noSelectedDevices: String) {}
