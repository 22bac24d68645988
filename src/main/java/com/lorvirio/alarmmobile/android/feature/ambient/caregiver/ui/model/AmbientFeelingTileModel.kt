/*
 * Pairs a feeling event with a display-time model for a tile reporting type 0. With no arguments,
 * the event is FeelingEvent(0, -1L) and the display-time model is a default instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

data class AmbientFeelingTileModel(
    var feelingEvent: FeelingEvent =
        FeelingEvent(0, -1L),
    var displayTimeModel: AmbientTileDisplayTimeModel = AmbientTileDisplayTimeModel()
) : AmbientTileModel {
    override fun getType(): Int {
        return 0
    }

    companion object
}
