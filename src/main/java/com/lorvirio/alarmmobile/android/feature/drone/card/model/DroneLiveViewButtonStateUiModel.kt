/*
 * Maps a drone's UI status to the state of its live-view button. Each constant carries the one
 * drawable resource it shows.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.model

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneStatusUiModel

enum class DroneLiveViewButtonStateUiModel(@DrawableRes val iconRes: Int) {

    Inactive(iconRes = R.drawable.icn_play_blue),
    Active(iconRes = R.drawable.icn_circle_play_blue),
    /**
     * Loading uses the same drawable as Inactive.
     */
    Loading(iconRes = R.drawable.icn_play_blue);

    companion object {

        /**
         * The seven flight phases listed, from TakeOff through Landing and including Paused, yield
         * Active. Every other status falls to Inactive, so this mapping never returns Loading.
         */
        fun fromDroneStatus(status: DroneStatusUiModel): DroneLiveViewButtonStateUiModel = when (status) {
            DroneStatusUiModel.Landing,
            DroneStatusUiModel.Returning,
            DroneStatusUiModel.Paused,
            DroneStatusUiModel.TakeOff,
            DroneStatusUiModel.OnInspection,
            DroneStatusUiModel.OnSweep,
            DroneStatusUiModel.InFlight -> Active
            else -> Inactive
        }
    }
}
