package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.ActionRequiredType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

/**
 * Represents the different UI states for the badge card.
 */
sealed class CredentialsUiState {
    /**
     * The badge is still loading or not yet available.
     * The UI will show a loading state for the card.
     */
    object Loading : CredentialsUiState()

    /**
     * The feature requires action from the user (e.g., enabling NFC/Bluetooth).
     * The UI will show an action required fragment.
     * @property actionType The specific action required from the user.
     */
    data class ActionRequired(val actionType: ActionRequiredType) : CredentialsUiState()

    /**
     * The badge is loaded and available for display.
     * @property name The user's full name.
     * @property position The user's position or title.
     * @property initials The user's initials for display.
     */
    data class BadgeAvailable(
        val name: String,
        val position: String,
        val initials: String
    ) : CredentialsUiState()

    /**
     * An error occurred that prevents showing the badge.
     * The UI will show an error state.
     * @property errorType The type of error that occurred.
     */
    data class Error(val errorType: CredentialsErrorType) : CredentialsUiState()
}
