/*
 * Pairs a title string resource with a description string resource for each no-device error case.
 * Each case is one singleton object, so a caller picks a case and reads both IDs from it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.R

sealed class AmbientNoDeviceErrorUiModel(
    val titleMessageResId: Int,
    val descriptionMessageResId: Int,
) {

    object MPersUiModel: AmbientNoDeviceErrorUiModel(
        titleMessageResId = R.string.ambient_device_not_detected,
        descriptionMessageResId = R.string.ambient_contact_security_provider
    )

    object PhoneUiModel: AmbientNoDeviceErrorUiModel(
        titleMessageResId = R.string.ambient_no_phone_associated_with_user,
        descriptionMessageResId = R.string.ambient_app_installed_and_properly_set_up
    )

    /**
     * Both IDs are 0, which Android treats as no resource, so they cannot be resolved as strings
     * as they are.
     */
    object EmptyUiModel: AmbientNoDeviceErrorUiModel(
        titleMessageResId = 0,
        descriptionMessageResId = 0
    )
}
