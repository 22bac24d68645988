/*
 * Lists the three positions a sheet can rest in.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

/**
 * The values run from least to most open, so ordinal order follows openness.
 */
enum class SheetState {
    PEEK,
    HALF_OPEN,
    FULL_OPEN,
}
