/*
 * Models chat entries as a sealed hierarchy whose suggestion, user query and error variants share
 * one display text.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText

sealed class AiSearchChatMessage(val text: UiText) {
    class Suggestion(text: UiText) : AiSearchChatMessage(text)
    class UserQuery(text: UiText) : AiSearchChatMessage(text)
    class ErrorMessage(text: UiText) : AiSearchChatMessage(text)
}
