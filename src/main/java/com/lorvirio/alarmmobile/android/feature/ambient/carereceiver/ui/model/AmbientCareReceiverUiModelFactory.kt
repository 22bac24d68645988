/*
 * Maps the caller's write-permission flag to one of two fixed setting-card models: true gives the
 * write variant, false the read-only one.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model

class AmbientCareReceiverUiModelFactory {
    fun getSettingsCardUiModel(hasWritePermissions: Boolean): AmbientSettingCardUiModel {
        return if (hasWritePermissions) {
            AmbientSettingCardUiModel.UserWithWritePermissions
        } else {
            AmbientSettingCardUiModel.UserWithReadPermissions
        }
    }
}
