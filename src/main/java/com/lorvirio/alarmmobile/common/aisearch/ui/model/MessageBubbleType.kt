package com.lorvirio.alarmmobile.common.aisearch.ui.model

/**
 * Type of message bubble in the AI Search panel.
 */
enum class MessageBubbleType {
    /**
     * Only two entries; AiSearchChatMessage.ErrorMessage has no matching bubble type.
     */
    SUGGESTION,
    USER_QUERY,
    ;
}
