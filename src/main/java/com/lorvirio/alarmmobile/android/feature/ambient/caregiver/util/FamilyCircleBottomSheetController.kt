package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Controller class that encapsulates all business logic for Family Circle bottom sheet display decisions.
 * This class handles cached data analysis and determines what content should be shown in the bottom sheet
 * based on existing data and request context.
 */
class FamilyCircleBottomSheetController(
    private val application: AlarmApplication,
    private val requestCode: Int = 101
) {
    /**
     * Determines if the "Create My Profile" button should be displayed.
     * This requires both a successful API response and no existing client profile in the family circle.
     */
    fun shouldShowCreateMyProfileButton(): Boolean {
        // Any request code other than the default 101 hides this button, whatever data is cached.
        if (requestCode != 101) return false

        // Only cached data is checked. If nothing is cached for this response, the button stays
        // hidden.
        val response = application.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
                ?: return false

        // A slot is available if it has success and there is no current client
        val isSuccess = response.ambientCareReceiverItems != null
        // A null item list counts as a failed request. An empty list counts as success with no
        // client, so the button shows.
        val hasClient =
            response.ambientCareReceiverItems?.any { it.isClient } == true
        return isSuccess && !hasClient
    }

    /**
     * Determines if the "Existing Login" button should be displayed.
     * This requires having valid cached data with at least one eligible Family Circle participant login.
     */
    fun shouldShowExistingLoginButton(): Boolean {
        // A null response, a null list and an empty list all hide the button.
        val loginParticipantsResponse = application.getCachedResponse(
            GetEligibleFamilyCircleParticipantLoginsResponse::class.java
        )
        return !loginParticipantsResponse?.eligibleFamilyCircleParticipantLoginItems.isNullOrEmpty()
    }

    /**
     * Determines if the Family Circle bottom sheet should be shown.
     * This returns true only if at least one of the available options should be displayed.
     */
    fun shouldShowFamilyCircleBottomSheet(): Boolean =
        shouldShowCreateMyProfileButton() || shouldShowExistingLoginButton()
}
