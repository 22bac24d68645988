/*
 * Shows the data-share gap dialog on the main activity when the user passes the family-circle
 * participant permission check and the cached care-receiver data reports registration status 4.
 * run() checks both conditions, builds the dialog through the factory, hands it to the activity
 * and then clears canShowDialog. Nothing in this class sets the flag back to true.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases

import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class ShowDataShareGapUseCase(
    private val activity: MainActivity,
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val dialogsFactory: FamilyCircleDialogsFactory = FamilyCircleDialogsFactory()
) {

    /**
     * The JVM getter is named canShowDialog instead of getCanShowDialog, so Java callers read it
     * as canShowDialog().
     */
    @get:JvmName("canShowDialog")
    var canShowDialog = true
        private set

    fun run() {
        val isUserMultisystem =
            multiSystemAccessManager.hasSufficientPermissions(FamilyCircleParticipantPermissionChecker())
        // The permission check always runs first, and && skips reading the cache when it fails.
        if (isUserMultisystem && isDeviceRegisteredToExisting()) {
            activity.showFragmentDialog(dialogsFactory.getDialog(FamilyCircleDialogTypeEnum.DATA_SHARE_GAP, activity))
            // Cleared only after the dialog is handed to the activity. It stays true when either
            // condition fails.
            canShowDialog = false
        }
    }

    private fun isDeviceRegisteredToExisting(): Boolean {
        // Reads the cached response, not a fresh request. A missing response or missing
        // care-receiver data yields false.
        val response = activity.alarmApplication.getCachedResponse(
            AmbientCareReceiverDataResponse::class.java
        )
        // Registration status 4: device is already registered to an existing account
        return (response != null &&
                response.ambientCareReceiverData != null &&
                response.ambientCareReceiverData.deviceRegistrationStatus == 4)
    }
}
