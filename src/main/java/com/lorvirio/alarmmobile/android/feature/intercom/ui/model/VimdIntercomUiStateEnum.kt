package com.lorvirio.alarmmobile.android.feature.intercom.ui.model

/**
 * Type of UI state to display on intercom card.
 */
enum class VimdIntercomUiStateEnum {
    /**
     * EMPTY is the default uiState of VimdIntercomUiModel, used until another state is set.
     */
    EMPTY, PENDING, UNENROLLED, ENROLLED, ERROR, RECIPIENT_LIMIT_REACHED
}
