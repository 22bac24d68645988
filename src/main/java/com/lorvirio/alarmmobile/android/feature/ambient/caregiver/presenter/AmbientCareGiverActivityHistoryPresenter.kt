/*
 * Declares the activity history presenter contract: the AlarmPresenter lifecycle bound to its view
 * and client, plus bar chart selection callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientCareGiverActivityHistoryPresenter : AlarmPresenter<AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryClient> {

    /**
     * x is the entry index and y its steps; the implementation keeps both so the selection
     * survives a refreshed history response.
     */
    fun onBarChartValueSelected(x: Float, y: Float)

    /**
     * The implementation clears the kept selection and reverts to the last entry.
     */
    fun onBarChartValueDeselected()
}
