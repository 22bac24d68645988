package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/** Presentation view for feeling history screen. */
interface AmbientCareGiverFeelingHistoryView : AlarmView<AmbientCareGiverFeelingHistoryPresenter> {

    /**
     * Updates screen header text.
     * @param text String representing header text.
     */
    fun updateScreenHeaderText(text: String)

    /**
     * Updates visibility of feeling history views.
     * @param events List of feeling history events.
     * @param lastDeviceAuthContact Timestamp indicating the most recent time the device authenticated with Ambient.
     */
    fun updateFeelingHistoryScreen(events: List<FeelingEvent>, lastDeviceAuthContact: Long)

    /** Displays loading overlay */
    fun showLoading()
}
