/*
 * Pairs two inflated user info card bindings, so one holder carries the views for two care
 * recipients.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding

data class DoubleAmbientCareRecipientsViewHolder(
    val firstUserInfoView: AmbientCardCareGiverUserInfoBinding,
    val secondUserInfoView: AmbientCardCareGiverUserInfoBinding
)
