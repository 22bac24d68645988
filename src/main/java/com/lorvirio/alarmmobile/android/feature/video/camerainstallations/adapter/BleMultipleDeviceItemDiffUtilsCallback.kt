/*
 * Diffs BLE scan results: a row is the same device when the camera MAC matches, and its contents
 * are unchanged only when the RSSI, the MAC and the whole object all match.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult

class BleMultipleDeviceItemDiffUtilsCallback : DiffUtil.ItemCallback<CameraScanResult>() {
    override fun areItemsTheSame(oldItem: CameraScanResult, newItem: CameraScanResult): Boolean {
        return oldItem.cameraMac == newItem.cameraMac
    }

    override fun areContentsTheSame(oldItem: CameraScanResult, newItem: CameraScanResult): Boolean {
        // The RSSI and MAC checks short-circuit, so `equals` on the whole result runs only when
        // both already match.
        return oldItem.rssi == newItem.rssi && oldItem.cameraMac == newItem.cameraMac && oldItem == newItem
    }
}
