/*
 * Groups what a create-login button click needs: the profile params, the family member login
 * model, a client, a view and a coroutine scope.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberAddLoginFenceView
import kotlinx.coroutines.CoroutineScope

/**
 * Client and view are nullable, so an instance can be built without either of them.
 */
data class CreateLoginButtonClickModel(
    val addCareReceiverFenceParams: CreateFamilyCircleProfileParams,
    val familyMemberLoginModel: FamilyMemberLoginModel,
    val client: FamilyMemberAddLoginFenceClient?,
    val view: FamilyMemberAddLoginFenceView?,
    val coroutineScope: CoroutineScope
)
