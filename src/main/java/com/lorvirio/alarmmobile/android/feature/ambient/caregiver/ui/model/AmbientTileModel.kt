/*
 * Common type for tile models, with getType returning each model's integer type code.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

interface AmbientTileModel {
    fun getType(): Int
}
