/*
 * Stores one in-app enabled flag per chatbot id in the private "CHATBOT_SHARED_PREFERENCES" file,
 * using the BasePreferencesAdapter helpers. setInAppToggle writes the flag and getInAppToggle
 * reads it back, both under the same key built from the id.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * ChatbotPreferencesAdapter is a [BasePreferencesAdapter] that contains keys and
 * default values for saved values.
 */
internal class ChatbotPreferencesAdapter(context: Context, chatbotId: Int) : BasePreferencesAdapter(
    context.getSharedPreferences(
        CHATBOT_SHARED_PREFERENCES,
        Context.MODE_PRIVATE
    )
) {

    /**
     * Appending the id keeps each chatbot's flag apart; for example, id 5 gives the key
     * "CHATBOT_ENABLED5".
     */
    private val chatbotEnabledKey = "${CHATBOT_ENABLED}$chatbotId"

    fun setInAppToggle(toggle: Boolean) {
        putBoolean(chatbotEnabledKey, toggle)
    }

    fun getInAppToggle(): Boolean {
        // DEFAULT_CHATBOT_ENABLED (false) is passed as the fallback for an id that has no stored
        // value.
        return getBoolean(chatbotEnabledKey, DEFAULT_CHATBOT_ENABLED)
    }

    companion object {
        private const val CHATBOT_ENABLED = "CHATBOT_ENABLED"
        private const val CHATBOT_SHARED_PREFERENCES = "CHATBOT_SHARED_PREFERENCES"

        private const val DEFAULT_CHATBOT_ENABLED = false
    }
}
