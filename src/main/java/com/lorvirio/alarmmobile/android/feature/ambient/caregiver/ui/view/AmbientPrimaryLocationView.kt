package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 *  The screen displays the current primary location of the CareReceiver.
 */
interface AmbientPrimaryLocationView : AlarmView<AmbientPrimaryLocationPresenter> {

    /** Shows the Loading overlay. */
    fun showLoading()

    /** Disables changing the primary fence location. */
    fun disableFencesRecyclerView()

    /** Navigates to the places screen. */
    fun goToPlaces()

    /**
     * Updates the fences view recycler view.
     *
     * @param fences available for the CareReceiver.
     * @param canSelectDestinationLocation determines whether the user has the option to select the primary location.
     */
    fun updateFences(fences: List<AmbientFenceInfo>, canSelectDestinationLocation: Boolean)

    /**
     * Updates the primary fence view.
     *
     * @param fences available for the CareReceiver.
     */
    fun updatePrimaryFence(fences: List<AmbientFenceInfo>)
}
