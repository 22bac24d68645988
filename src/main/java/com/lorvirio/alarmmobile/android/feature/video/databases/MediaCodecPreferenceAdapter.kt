/*
 * Persists a single integer, the maximum number of MediaCodec instances, in a private
 * SharedPreferences file through the base adapter's contains, putInt and getInt helpers. Use
 * isMediaCodecMaxInstancesPrefSet to tell whether a value exists, since a saved 0 and no saved
 * value look the same.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * A preference adapter that persists the maximum number of MediaCodec instances.
 */
class MediaCodecPreferenceAdapter(context: Context) : BasePreferencesAdapter(context.getSharedPreferences(MEDIA_CODEC_PREF_KEY, Context.MODE_PRIVATE)) {

    fun isMediaCodecMaxInstancesPrefSet(): Boolean {
        return contains(MEDIA_CODEC_MAX_INSTANCES)
    }

    fun saveMaxInstances(maxInstances: Int) {
        putInt(MEDIA_CODEC_MAX_INSTANCES, maxInstances)
    }

    fun getMaxInstances(): Int {
        // Returns 0 when nothing has been saved yet.
        return getInt(MEDIA_CODEC_MAX_INSTANCES, 0)
    }

    companion object {
        private const val MEDIA_CODEC_PREF_KEY = "MEDIA_CODEC_PREF_KEY"
        private const val MEDIA_CODEC_MAX_INSTANCES = "MEDIA_CODEC_MAX_INSTANCES"
    }
}
