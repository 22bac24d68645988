/*
 * Holds the values behind one caregiver card. Every property has a default, so an item can be
 * built from only the fields that are known. nickName, lastActivityDescription and
 * showStatusDescription are var and can be changed after construction.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientNoDeviceErrorUiModel

/**
 * The generated equals and hashCode include clickAction, so two items that differ only in their
 * lambda instance compare unequal. copy also carries over the private hasInvitePermission.
 */
data class AmbientCardItem(
    val careReceiverId: Int = 0,
    val imeiNumber: String = "",
    var nickName: String = "",
    val email: String = "",
    val nickNameInitialModel: AmbientInitialModel = AmbientInitialModel(),
    val profilePhotoUrl: String = "",
    val inviteStatus: Int = 0,
    val issuesStatus: Int = 0,
    val flagIndicator: Int = 0,
    var lastActivityDescription: String = "",
    val shouldShowDetailInfo: Boolean = false,
    var showStatusDescription: Boolean = true,
    val isReadOnly: Boolean = false,
    val noDeviceErrorUiModel: AmbientNoDeviceErrorUiModel = AmbientNoDeviceErrorUiModel.EmptyUiModel,
    val mappedOnboardingStatus: Int = 0,
    val isClient: Boolean = false,
    private val hasInvitePermission: Boolean = false,
    val clickAction: ((AmbientCardItem) -> Unit)? = null
)
