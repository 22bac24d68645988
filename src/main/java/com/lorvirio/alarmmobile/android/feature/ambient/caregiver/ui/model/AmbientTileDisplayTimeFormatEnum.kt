/*
 * Names the relative-time buckets a tile's displayed age can fall into.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

enum class AmbientTileDisplayTimeFormatEnum {
    LESS_THAN_A_MINUTE_AGO,
    X_MINUTES_AGO,
    X_HOURS_AGO,
    YESTERDAY,
    X_DAYS_AGO
}
