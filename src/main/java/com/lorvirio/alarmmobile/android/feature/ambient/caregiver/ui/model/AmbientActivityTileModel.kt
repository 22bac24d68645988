/*
 * Carries an error code, step count and moving average for a tile reporting type 3; both counts
 * default to -1.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientActivityTileModel(
        var errorCode: Int = 0,
        var steps: Int = -1,
        var movingAverage: Int = -1
) : AmbientTileModel {

    override fun getType(): Int  {
        return 3
    }

    companion object
}
