package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * A preference adapter that remembers whether the saved video clips welcome dialog was seen.
 */
class SavedVideoClipsPreferencesAdapter(context: Context) : BasePreferencesAdapter(context.getSharedPreferences(SAVED_VIDEO_CLIPS_PREF_KEY, Context.MODE_PRIVATE)) {

    /**
     * False until putHasSeenWelcomeDialog is called.
     */
    fun hasSeenWelcomeDialog(): Boolean {
        return getBoolean(HAS_SEEN_WELCOME_DIALOG, false)
    }

    fun putHasSeenWelcomeDialog() {
        putBoolean(HAS_SEEN_WELCOME_DIALOG, true)
    }

    companion object {
        private const val SAVED_VIDEO_CLIPS_PREF_KEY = "SAVED_VIDEO_CLIPS_PREF_KEY"
        private const val HAS_SEEN_WELCOME_DIALOG = "HAS_SEEN_WELCOME_DIALOG"
    }
}
