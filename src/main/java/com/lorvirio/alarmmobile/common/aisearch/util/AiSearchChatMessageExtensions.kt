/*
 * Helpers over a chat message list: remove or detect Suggestion entries, and get the text of the
 * last UserQuery, which is null when the list holds none.
 */
package com.lorvirio.alarmmobile.common.aisearch.util

import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.commonui.util.UiText

fun List<AiSearchChatMessage>.removeSuggestions(): List<AiSearchChatMessage> {
    return filter { it !is AiSearchChatMessage.Suggestion }
}

fun List<AiSearchChatMessage>.containsSuggestions(): Boolean {
    return this.any { it is AiSearchChatMessage.Suggestion }
}

fun List<AiSearchChatMessage>.getLastUserQueryString(): UiText? {
    return this.filterIsInstance<AiSearchChatMessage.UserQuery>().lastOrNull()?.text
}
