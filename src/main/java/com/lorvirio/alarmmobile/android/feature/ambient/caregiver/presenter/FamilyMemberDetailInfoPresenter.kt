package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberDetailInfoView
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Combines the MVP presenter with tile callbacks, and exposes FamilyMemberDetailInfoState through
 * PresenterState, so the view gets both click events and observable state from one object.
 */
interface FamilyMemberDetailInfoPresenter :
    AlarmPresenter<FamilyMemberDetailInfoView, AmbientCareGiverDetailInfoClient>,
    AmbientTileCallback,
    PresenterState<FamilyMemberDetailInfoState> {

    /**
     * Indicates the user has clicked profile settings.
     */
    fun onProfileSettingClicked()

    /**
     * Indicates the user has clicked check phone settings.
     */
    fun onCheckPhoneSettingsClicked()

    /**
     * Indicates the location mode has changed.
     */
    fun onLocationModeChanged()
}
