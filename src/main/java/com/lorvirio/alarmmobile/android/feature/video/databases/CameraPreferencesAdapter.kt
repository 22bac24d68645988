/*
 * Implements CameraSettingsAdapter on one private SharedPreferences file. Camera settings are kept
 * as JSON strings under keys the caller chooses. Three boolean flags record whether each
 * instruction dialog has been shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class CameraPreferencesAdapter(
    context: Context
) : BasePreferencesAdapter(context.getSharedPreferences(VIDEO_CAMERA_PREFERENCE_KEY, Context.MODE_PRIVATE)), CameraSettingsAdapter {

    /**
     * Returns "{}" when the key is absent, so Gson in the managers parses an empty JSON object on
     * first run rather than a missing value. Because the caller picks the key, the normal and MVTU
     * managers keep separate blobs in this same file.
     */
    override fun getAllCustomersVideoCameraSettings(key: String): String {
        return getString(key, "{}")
    }

    override fun saveAllCustomersVideoCameraSettings(key: String, json: String) {
        putString(key, json)
    }

    /**
     * The flags only move one way: each showed method writes true, and nothing in this class sets
     * a flag back to false.
     */
    override fun hasShownPantiltInstructionDialog(): Boolean {
        return getBoolean(PANTILT_INSTRUCTION_DIALOG_KEY, false)
    }

    override fun showedPantiltInstructionDialog() {
        putBoolean(PANTILT_INSTRUCTION_DIALOG_KEY, true)
    }

    override fun showedSingleTapToExpandInstructionDialog() {
        putBoolean(SINGLE_TAP_TO_EXPAND_INSTRUCTION_DIALOG_KEY, true)
    }

    override fun hasShownSingleTapToExpandInstructionDialog(): Boolean {
        return getBoolean(SINGLE_TAP_TO_EXPAND_INSTRUCTION_DIALOG_KEY, false)
    }

    override fun hasShownSeasonalInstructionDialog(): Boolean {
        return getBoolean(SEASONAL_OVERLAY_INSTRUCTION_DIALOG_KEY, false)
    }

    override fun showedSeasonalInstructionInstructionDialog() {
        putBoolean(SEASONAL_OVERLAY_INSTRUCTION_DIALOG_KEY, true)
    }

    companion object {
        /**
         * This names the SharedPreferences file itself, not an entry inside it.
         */
        private const val VIDEO_CAMERA_PREFERENCE_KEY = "VIDEO_CAMERA_PREFERENCE_KEY"
        private const val PANTILT_INSTRUCTION_DIALOG_KEY = "PANTILT_INSTRUCTION_DIALOG_KEY"
        private const val SEASONAL_OVERLAY_INSTRUCTION_DIALOG_KEY = "SEASONAL_OVERLAY_INSTRUCTION_DIALOG_KEY"
        private const val SINGLE_TAP_TO_EXPAND_INSTRUCTION_DIALOG_KEY = "SINGLE_TAP_TO_EXPAND_INSTRUCTION_DIALOG_KEY"
    }
}
