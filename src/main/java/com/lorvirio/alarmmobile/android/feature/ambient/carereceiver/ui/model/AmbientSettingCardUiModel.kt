/*
 * Defines the two fixed setting-card states, each pairing a message string resource with whether
 * the settings button is shown.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

sealed class AmbientSettingCardUiModel(
    @StringRes val messageResId: Int,
    val showSettingButton: Boolean
) {
    object UserWithWritePermissions : AmbientSettingCardUiModel(
        R.string.ambient_settings_card_message,
        true
    )

    object UserWithReadPermissions : AmbientSettingCardUiModel(
        R.string.ambient_no_permission_to_change_device,
        false
    )
}
