/*
 * Carries the charging flag, battery level and a history flag for a tile reporting type 2; the
 * level defaults to -1.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientBatteryTileModel(
        var errorCode: Int = 0,
        var isCharging: Boolean = false,
        var level: Int = -1,
        var historyEnabled: Boolean = false
) : AmbientTileModel {

    override fun getType(): Int  {
        return 2
    }

    companion object
}
