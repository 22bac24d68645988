package com.lorvirio.alarmmobile.common.aisearch.presenter

import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.commonui.util.UiText

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Composite state for all presenter-owned AI Search data.
 */
data class AiSearchPresenterState(
    val aiSearchType: AiSearchType = AiSearchType.BUBBLE,
    val text: String? = null,
    val activeUserQuery: UiText? = null,
    val messages: ImmutableList<AiSearchChatMessage> = persistentListOf(),
    val processingMessage: UiText? = null,
    val shouldHideSuggestions: Boolean = false,
    val isListening: Boolean = false,
    val isInputEnabled: Boolean = true,
    val searchSummary: String? = null,
    val isSendEnabled: Boolean = false,
    val isReset: Boolean = false,
    val showSearchHeaderText: Boolean = false,
    val showProgress: Boolean = false
)
