/*
 * Converts a care receiver permissions response into the acceptance parameters used by the device
 * property update use case.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.extensions

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.UpdateAmbientDevicePropertyUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions

/**
 * Copies the three flags one to one, with dataShareAccept going into the field named dataSharing.
 */
fun AmbientCareReceiverPermissions.toPermissionsAcceptItem(): UpdateAmbientDevicePropertyUseCase.AcceptanceParameters =
    UpdateAmbientDevicePropertyUseCase.AcceptanceParameters(
        dataSharing = dataShareAccept,
        gpsAccept = gpsAccept,
        stepsAccept = stepsAccept
    )
