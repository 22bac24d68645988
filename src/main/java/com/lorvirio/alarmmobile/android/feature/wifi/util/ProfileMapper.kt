package com.lorvirio.alarmmobile.android.feature.wifi.util

import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceProfileItem
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.util.second
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class ProfileMapper(private val resources: BaseResourcesCollection<ResTuple>): ModelMapper<WifiDeviceProfileItem, ProfileItem> {
    override fun invoke(inputModel: WifiDeviceProfileItem): ProfileItem {
        return ProfileItem(
            profileId = inputModel.profileId,
            name = inputModel.name,
            profileInitials = inputModel.name.getInitials(),
            isPaused = inputModel.isPaused,
            isManagedProfile = inputModel.isManagedProfile,
            numDevicesPaused = inputModel.devices.numPaused()
        )
    }

    /**
     * Uppercased first letter of the first space-separated part, joined with the first letter of
     * the second part when there are several parts. For example, "bob" gives "B", and an empty
     * name gives "" because split returns one empty part.
     */
    private fun String.getInitials(): String {
        val firstParts = split(" ")
        val initials = when {
            firstParts.isEmpty() == true -> ""
            firstParts.size > 1 == true -> firstParts.first().take(1) + firstParts[1].take(1)
            else -> firstParts.first().take(1)
        }
        return initials.uppercase()
    }

    /**
     * A null device list counts as zero paused.
     */
    private fun List<WifiDeviceItem>?.numPaused(): Int {
        return this?.filter { it.isPaused }?.size ?: 0
    }
}
