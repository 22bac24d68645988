package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.CallButtonViewExtension
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/** Presentation view for the CareReceiver's detail screen. */
interface AmbientCareReceiverDetailInfoView :
    AlarmView<AmbientCareGiverDetailInfoPresenter>,
    CallButtonViewExtension,
    SnackbarController {

    /** Exits current screen. */
    fun exitScreen()

    /** Shows loading */
    fun showLoading()

    /** Goes to [AmbientCareGiverBatteryHistoryFragment] witch shows the quick_action for device Status. */
    fun goToBatteryHistoryFragment()

    /** Goes to [AmbientCredentialManagerFragment] which shows the quick_action for credentials. */
    fun goToProfileSettings(familyMemberId: Int)

    /**
     * Goes to [AmbientPrimaryLocationFragment] witch shows the quick_action for CareReceiver Location.
     * @param familyMemberId of the current CareReceiver.
     */
    fun goToPrimaryLocationFragment(familyMemberId: Int)

    /** Goes to [AmbientCareGiverFeelingHistoryFragment] witch shows the quick_action for CareReceiver feelings. */
    fun goToFeelingHistoryFragment(deviceId: Int)

    /** Goes to [AmbientCareGiverLocationHistoryFragment] witch shows the quick_action for CareReceiver locations. */
    fun goToLocationHistoryFragment()

    /** Goes to [AmbientCareGiverActivityHistoryFragment] witch shows the quick_action for CareReceiver Activity. */
    fun goToActivityHistoryFragment(deviceId: Int, deviceNickname: String)

    /**
     * Updates the current location tiles and updated the wording for location tile view.
     *
     * @param fences to be display for CareReceiver's location.
     */
    fun updateLocationTile(fences: List<GeoFenceItem>)

    /**
     * Updates the current list of availableTiles for the screen.
     *
     * @param tiles list of tiles for the screen.
     */
    fun updateTiles(tiles: List<AmbientTileModel>)

    /**
     * Updates the current CareReceiver info.
     *
     * @param cardItem to be displayed for the current CareReceiver.
     */
    fun updateCareReceiverInfo(cardItem: AmbientCardItem)
}
