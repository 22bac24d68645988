/*
 * Separates camera-settings storage from the managers: one JSON string per key, plus a read and
 * mark-as-shown pair for each of three instruction-dialog flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

interface CameraSettingsAdapter {
    fun getAllCustomersVideoCameraSettings(key: String): String
    fun saveAllCustomersVideoCameraSettings(key: String, json: String)
    fun hasShownPantiltInstructionDialog(): Boolean
    fun showedPantiltInstructionDialog()
    fun hasShownSingleTapToExpandInstructionDialog(): Boolean
    fun showedSingleTapToExpandInstructionDialog()
    fun hasShownSeasonalInstructionDialog(): Boolean
    fun showedSeasonalInstructionInstructionDialog()
}
