/*
 * Describes one care recipient for the list, with activity, detail and location values left null
 * when absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

data class CareRecipientModel(
    val id: Int = 0,
    val isClient: Boolean = false,
    val isNavigable: Boolean = true,
    val hasDevices: Boolean = false,
    var imeiNumber: String = "",
    val nickName: String = "",
    val email: String = "",
    val initials: String = "",
    val profilePhotoUrl: String = "",
    val lastActivityDescription: String? = null,
    val lastActivityUpdate: String? = null,
    val detailText: String? = null,
    val detailTextActionable: Boolean = false,
    val dataShareOn: Boolean = false,
    val location: LocationEvent? = null,
    val issuesStatus: Int = 0,
    val flagStatus: Int = 0,
    val inviteStatus: Int = 0
)
