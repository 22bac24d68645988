/*
 * Describes one bottom sheet row: optional duration, end-time text, loading flag, click handler.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

data class CameraArmingBottomSheetItem(
    val disarmDuration: CameraArmingDuration?,
    val disarmUntil: String,
    val isLoadingItem: Boolean = false,
    val onClick: () -> Unit = {}
)
