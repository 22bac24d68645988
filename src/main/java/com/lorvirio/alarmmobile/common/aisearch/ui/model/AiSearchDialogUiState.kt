package com.lorvirio.alarmmobile.common.aisearch.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText
import kotlinx.collections.immutable.ImmutableList

/**
 * State for the AI Search dialog/screen.
 */
data class AiSearchDialogUiState(
    val messages: ImmutableList<AiSearchChatMessage>,
    val processingMessage: UiText?,
    val currentInputText: String?,
    val inputPlaceholderText: String,
    val isListening: Boolean,
    val isInputEnabled: Boolean,
)
