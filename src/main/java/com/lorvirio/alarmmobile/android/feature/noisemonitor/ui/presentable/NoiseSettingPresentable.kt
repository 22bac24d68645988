/*
 * Holds a settings row's device id and name, with -1 reserved for the manage-notifications row.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

data class NoiseSettingPresentable(val deviceId: Int, val name: String) {
    companion object {
        const val MANAGE_NOTIFICATIONS_ID = -1
    }
}
