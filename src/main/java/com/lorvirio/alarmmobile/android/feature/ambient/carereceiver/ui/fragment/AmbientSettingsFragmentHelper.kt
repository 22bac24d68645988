/*
 * Sets which views of the ambient settings binding are visible, based on two flags: whether this
 * device is the active one and whether content is shared. The two functions touch separate views
 * and keep no state, so they can be called in either order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsFragmentBinding

object AmbientSettingsFragmentHelper {

    /**
     * When active, the share row, info text, divider and subscriber link show. Otherwise the
     * use-this-device button, change instruction and sharing description show.
     */
    fun updateVisibilityForCurrentDeviceActive(
        binding: AmbientSettingsFragmentBinding,
        currentDeviceActive: Boolean
    ) = with(binding) {
        useThisDeviceButton.isVisible = !currentDeviceActive
        changeDeviceInstruction.isVisible = !currentDeviceActive

        shareAmbientDataRowItem.isVisible = currentDeviceActive
        sharingDescription.isVisible = !currentDeviceActive
        sharingInfoText.isVisible = currentDeviceActive
        sharingInfoDivider.isVisible = currentDeviceActive
        goToSubscribersFragment.isVisible = currentDeviceActive
        // Preferences stay visible whatever the flag is.
        dataSharingPreferences.isVisible = true
    }

    /**
     * All four sharing views follow the flag together.
     */
    fun updateVisibilityForShareContent(
        binding: AmbientSettingsFragmentBinding,
        shareContent: Boolean
    ) = with(binding) {
        activitySharingRowItem.isVisible = shareContent
        locationSharingRowItem.isVisible = shareContent
        sharingCareGiversMessage.isVisible = shareContent
        caregiverRecyclerView.isVisible = shareContent
    }
}
