/*
 * Declares a debug boolean stored under the key SHOW_CHATBOT, with a display label and false as
 * its default.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowChatbot : DebugBoolean() {
    override val key: String = "SHOW_CHATBOT"
    override val featureName: String = "Show AI Assistant"
    override val defaultValue: Boolean = false
}
