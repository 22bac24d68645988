/*
 * Turns an integer type code or device flags into one of several fixed UI model objects; the class
 * keeps no state, so its methods can be called in any order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

class UiModelFactory {
    fun getRemoveRecipientDialogModel(type: Int): AmbientRemoveRecipientDialogUiModel {
        // Code 1 selects the phone variant; 2 and every other value, such as 0 or -1, fall back to
        // the MPers variant.
        return when (type) {
            1 -> AmbientRemoveRecipientDialogUiModel.PhoneUiModel
            2 -> AmbientRemoveRecipientDialogUiModel.MPersUiModel
            else -> AmbientRemoveRecipientDialogUiModel.MPersUiModel
        }
    }

    fun getBatteryTipsUiModel(type: Int): BatteryTipsUiModel {
        return when (type) {
            1 -> BatteryTipsUiModel.PhoneUiModel
            2 -> BatteryTipsUiModel.MPersUiModel
            else -> BatteryTipsUiModel.MPersUiModel
        }
    }

    fun getNoDeviceErrorUiModel(
        hasDevices: Boolean,
        isMPers: Boolean,
        showError: Boolean
    ): AmbientNoDeviceErrorUiModel {
        // An error variant appears only when no devices exist and showError is true, so (false,
        // true, true) gives MPers and every other combination gives Empty.
        return if (!hasDevices && showError) {
            if (isMPers) {
                AmbientNoDeviceErrorUiModel.MPersUiModel
            } else {
                AmbientNoDeviceErrorUiModel.PhoneUiModel
            }
        } else {
            AmbientNoDeviceErrorUiModel.EmptyUiModel
        }
    }
}
