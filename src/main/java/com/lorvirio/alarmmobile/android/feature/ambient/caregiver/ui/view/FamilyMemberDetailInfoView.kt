/*
 * Declares the view contract for a family member's detail screen, driven by
 * FamilyMemberDetailInfoPresenter. The view receives a name with a list of AmbientTileModel
 * metrics, plus a loading flag, and offers navigation to settings and history screens. Some
 * targets need a recipient id, and activity history also needs the recipient name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface FamilyMemberDetailInfoView : AlarmView<FamilyMemberDetailInfoPresenter> {
    fun updateFamilyMemberInfo(name: String, metrics: List<AmbientTileModel>)
    fun showLoading(enable: Boolean)
    fun navigateToSettingsScreen()
    fun navigateToProfileSettings(recipientId: Int)
    fun navigateToLocationProfileSettingsScreen(recipientId: Int)
    fun navigateToLocationHistoryScreen()
    fun navigateToLocationSettings()
    fun navigateToFeelingHistoryScreen(recipientId: Int)
    fun navigateToActivityHistoryScreen(recipientId: Int, recipientName: String)
    fun navigateToBatteryHistoryScreen()
}
