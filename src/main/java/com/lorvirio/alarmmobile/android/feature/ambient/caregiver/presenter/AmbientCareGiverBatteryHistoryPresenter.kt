/*
 * Declares the battery-history presenter contract, which has no web client, plus a switch between
 * the 7-day span and the shorter default span.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientCareGiverBatteryHistoryPresenter : AlarmPresenter<AmbientCareGiverBatteryHistoryView, AlarmNoClient> {
    /**
     * true selects the 7-day span; false selects the shorter default span.
     */
    fun onDaysSpanChanged(shouldUse7DaysSpan: Boolean)
}
