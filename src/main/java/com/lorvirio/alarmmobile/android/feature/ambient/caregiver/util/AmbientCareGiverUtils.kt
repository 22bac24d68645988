/*
 * Helpers for the caregiver screens. They encode a profile photo through the image editor helper,
 * ask the multi-system access manager about two permission checkers, and compare the cached
 * participants response with a participant ID.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.net.Uri
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleEditInfoPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class AmbientCareGiverUtils {

    /**
     * The path is parsed as a URI and read through the application's content resolver. The values
     * 150000 and 100 are passed to the helper unchanged.
     */
    fun getEncodedImage(alarmApplication: AlarmApplication, profilePhotoPath: String) =
        ImagesEditorHelper.getEncodedImage(
            alarmApplication.context.contentResolver,
            Uri.parse(profilePhotoPath),
            150000,
            100
        )

    /**
     * Each call creates a new checker and hands it to the manager to decide.
     */
    fun hasFCEditInfoPermission(msaManager: IMultiSystemAccessManager) =
        msaManager.hasSufficientPermissions(FamilyCircleEditInfoPermissionChecker())

    fun hasFCParticipantWritePermission(msaManager: IMultiSystemAccessManager) =
        msaManager.hasSufficientPermissions(FamilyCircleParticipantPermissionChecker())

    /**
     * Returns false when nothing is cached or there is no current user. It returns true only when
     * the current user is a client whose careReceiverId equals participantId.
     */
    fun isOwnProfile(alarmApplication: AlarmApplication, participantId: Int) =
        alarmApplication.getCachedResponse(
            GetFamilyCircleParticipantsResponse::class.java
        )?.currentUser?.run {
            this.isClient && this.careReceiverId == participantId
        } ?: false
}
