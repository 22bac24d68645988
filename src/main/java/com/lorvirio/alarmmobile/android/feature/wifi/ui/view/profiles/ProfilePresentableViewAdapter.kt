/*
 * Computes display values for one profile row from a ProfilePresentable and its ProfileItem, all
 * fixed at construction. updatePausedState writes to the shared item and presentable, not to these
 * fields, so a new adapter is needed to see the change.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable

class ProfilePresentableViewAdapter(
    private val context: Context,
    private val profile: ProfilePresentable
) {
    /**
     * Invoked once. Later writes go to this same object.
     */
    private val item: ProfileItem = profile.item.invoke()

    private var numPaused: Int = item.numDevicesPaused
    private val primaryColor: Int = profile.deviceStatusColor
    private val colorText: Int = profile.deviceStatusDescriptionColor
    private val secondaryColor: Int = profile.deviceStatusSecondaryColor

    val profileId: String = item.profileId
    /**
     * A polling profile reads as not paused, whatever the item says. This must stay above
     * numPausedText, because initializers run in declaration order.
     */
    var isPaused = item.isPaused && profile.isProfilePolling.not()
    val profileName: String = item.name
    val profileNameColor = primaryColor
    val initials: String = item.profileInitials
    val initialsCircleColor = R.drawable.wifi_profile_thumbnail
    val pauseIcon: Int = profile.icon
    val pauseIconColor: Int = colorText
    val numPausedText: String = numPausedText()
    val numPausedColor: Int = secondaryColor
    var isPolling: Boolean = profile.isProfilePolling
    var isEnabled: Boolean = profile.isEnabled

    private fun numPausedText(): String {
        return when {
            // For example, 0 paused and not paused gives an empty string. Paused gives the paused
            // label. 3 paused and not paused formats the count string with 3.
            numPaused == 0 && isPaused.not() -> ""
            isPaused -> context.resources.getString(R.string.iq_router_profile_paused)
            else -> context.resources.getString(
                R.string.iq_router_number_profiles_paused,
                numPaused
            )
        }
    }

    fun updatePausedState(isPaused: Boolean) {
        profile.isProfilePolling = true
        item.isPaused = isPaused
    }
}
