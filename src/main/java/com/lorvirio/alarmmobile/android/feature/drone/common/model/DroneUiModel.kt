package com.lorvirio.alarmmobile.android.feature.drone.common.model

import com.lorvirio.alarmmobile.android.feature.drone.card.model.DroneLastMissionButtonStateUiModel
import com.lorvirio.alarmmobile.android.feature.drone.card.model.DroneLiveViewButtonStateUiModel

/**
 * UI Model to display drone list item on UI
 * @param deviceId drone device id
 * @param name drone name
 * @param status drone status
 * @param batteryLevel drone battery level
 * @param liveViewButtonState drone live view button state
 * @param lastMissionButtonState drone last mission button state
 */
data class DroneUiModel(
    val deviceId: Int,
    val name: String,
    val status: DroneStatusUiModel,
    val batteryLevel: DroneBatteryLevelUiModel,
    val liveViewButtonState: DroneLiveViewButtonStateUiModel,
    val lastMissionButtonState: DroneLastMissionButtonStateUiModel,
    val imageUrl: String,
)
