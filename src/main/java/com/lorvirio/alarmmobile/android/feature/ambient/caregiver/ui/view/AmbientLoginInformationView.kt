package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/** Interface to represent the main view for the *[AmbientLoginInformationFragment] */
interface AmbientLoginInformationView :
        AlarmView<AmbientLoginInformationPresenter>,
        AmbientProfilePhotoView {

    /**
     * Sets the state to show or hide ui elements
     *
     * @param isReadOnly true for read only mode. Otherwise, false.
     */
    fun setReadOnlyMode(isReadOnly: Boolean)

    /**
     * Updates nick name.
     *
     * @param nickname of the CareGiver/CareReceiver on the current login.
     */
    fun updateNickName(nickname: String)

    /**
     * Updates the loginId value.
     *
     * @param loginId of the CareGiver/CareReceiver on the current login.
     */
    fun updateLoginId(loginId: String)

    /**
     * Updates primary location value.
     *
     * @param location of the Primary location of the CareReceiver of the current login.
     */
    fun updatePrimaryLocation(location: String)

    /**
     * Updates the value of device.
     *
     * @param deviceName of the MetaMotion registered in the current login.
     */
    fun updatePrimaryDevice(deviceName: String)

    /** Show initials */
    fun showInitial(initial: InitialDrawable)

    /**
     * Navigates to [AmbientEditNicknameFragment].
     *
     * @param familyMemberId of the current CareReceiver.
     * @param nickname of the current CareReceiver.
     */
    fun navigateToEditNickname(familyMemberId: Int, nickname: String)

    /**
     * Navigates to the [AmbientCareGiverPrimaryLocationFragment].
     *
     * @param familyMemberId of the current CareReceiver.
     */
    fun navigateToPrimaryLocation(familyMemberId: Int)

    /**
     * Navigates to the [AmbientCareGiverPrimaryDeviceFragment].
     *
     * @param familyMemberId of the current CareReceiver.
     * @param currentDeviceLabel of the current device.
     */
    fun navigateToPrimaryDevice(familyMemberId: Int, currentDeviceLabel: String)
}
