/*
 * Maps a family member login model into the parameters for creating a family circle profile.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.extensions

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel

fun FamilyMemberLoginModel.toAddCareReceiverFenceParams(): CreateFamilyCircleProfileParams {
    // Every field is copied from the model except the photo type, which is always set to jpg.
    return CreateFamilyCircleProfileParams(
        loginId = this.loginId,
        loginName = this.loginName,
        emailAddress = this.emailAddress,
        nickname = this.nickname,
        encodedProfilePhoto = encodedProfilePhoto,
        encodedProfilePhotoType = "jpg",
        imeiNumber = this.imeiNumber
    )
}
