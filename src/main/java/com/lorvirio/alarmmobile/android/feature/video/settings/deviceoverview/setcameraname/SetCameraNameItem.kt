package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

/**
 * Class representing the set camera name action sheet item.
 */
data class SetCameraNameItem(
    val initialCameraName: String,
    val onCameraNameChanged: ((String) -> Unit),
    val onDoneAction: () -> Unit,
    val onError: () -> Unit,
)
