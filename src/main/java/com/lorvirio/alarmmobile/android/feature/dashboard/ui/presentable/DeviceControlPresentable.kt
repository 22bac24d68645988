package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable

/**
 * This interface is used to decorate presentable items with what is needed to show them on the device control
 * screen.
 */
interface DeviceControlPresentable<T,S>: DevicePresentable<S> {

    /**
     * Unique ID of the item on the device control screen
     */
    val deviceControlID: Long

    /**
     * @return [T] the wrapped device item
     */
    fun getDeviceItem(): T
}
