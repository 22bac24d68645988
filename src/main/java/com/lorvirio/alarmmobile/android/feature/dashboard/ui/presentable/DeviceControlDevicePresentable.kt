package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable

/**
 * Presentable wrapper that pairs a [DevicePresentable] with its device item so it can be shown on the device
 * control interface
 */
class DeviceControlDevicePresentable<T, S>(
    presentable: DevicePresentable<S>,
    private val item: T
) : DeviceControlPresentable<T, S>,
    DevicePresentable<S> by presentable {

    /**
     * Follows the delegated presentable's id, widened to Long, so both ids always match.
     */
    override val deviceControlID: Long
        get() = id.toLong()

    override fun getDeviceItem(): T = item
}
