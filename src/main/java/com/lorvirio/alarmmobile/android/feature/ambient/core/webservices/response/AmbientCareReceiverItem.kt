/*
 * Models one care receiver as a response extending BaseResponse, with profile, invite, activity,
 * device and feeling-tile data, and a default for every field so any field can be left out. The
 * two getters are computed from devices on each read and are never stored, so they follow any
 * change to that list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Ids and movingAverageSteps default to -1. Both update timestamps default to the current UTC
 * time, taken again each time an instance is built without them.
 */
data class AmbientCareReceiverItem(
        var customerId: Int = -1,
        var careReceiverId: Int = -1,
        var nickName: String = "",
        var userEmail: String = "",
        var username: String = "",
        var profilePhotoUrl: String = "",
        var lastActivityDescription: String = "",
        var lastActivityUpdate: Long = BaseDateUtils.getCurrentTimeUtc().time,
        var flagIndicator: Int = 0,
        var lastInviteUpdate: Long = BaseDateUtils.getCurrentTimeUtc().time,
        var inviteStatus: Int = 0,
        var issuesStatus: Int = 0,
        var movingAverageSteps: Int = -1,
        var events: MutableList<AmbientEventItem> = mutableListOf(),

        var devices: List<AmbientDeviceItem> = emptyList(),
        var noRecentSteps: Boolean = false,
        var isClient: Boolean = false,
        var hasRecentActivity: Boolean = false,
        var feelingTile: MyCircleFeelingTile = MyCircleFeelingTile()
) : BaseResponse() {
    // 2 once at least one device exists, 1 otherwise
    val onboardingStatus: Int
        get() = if (devices.isNotEmpty()) 2 else 1
    /**
     * Null when devices is empty; otherwise the element at index 0.
     */
    val fistDevice: AmbientDeviceItem?
        get() = devices.firstOrNull()

    /**
     * An empty companion object still lets companion extension functions be declared on this
     * class.
     */
    companion object
}
