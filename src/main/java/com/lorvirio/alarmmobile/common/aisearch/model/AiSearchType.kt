package com.lorvirio.alarmmobile.common.aisearch.model

/**
 * The visual style of the AI Search experience.
 */
enum class AiSearchType {
    /**
     * BUBBLE is the default style in AiSearchPresenterState.
     */
    BUBBLE,
    DIALOG
}
