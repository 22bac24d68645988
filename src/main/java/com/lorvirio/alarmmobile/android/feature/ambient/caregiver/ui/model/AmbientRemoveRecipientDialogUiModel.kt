/*
 * Maps each recipient type to the title and message string resources of its removal confirmation
 * dialog, as two fixed singleton objects.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.R

/**
 * The class is sealed, so a when over it is exhaustive with just MPersUiModel and PhoneUiModel.
 */
sealed class AmbientRemoveRecipientDialogUiModel(
    val titleResId: Int,
    val messageResId: Int
) {

    object MPersUiModel : AmbientRemoveRecipientDialogUiModel(
        titleResId = R.string.ambient_remove_care_receiver,
        messageResId = R.string.ambient_remove_care_receiver_confirmation_message
    )

    object PhoneUiModel : AmbientRemoveRecipientDialogUiModel(
        titleResId = R.string.ambient_remove_login,
        messageResId = R.string.ambient_remove_login_confirmation_message
    )
}
