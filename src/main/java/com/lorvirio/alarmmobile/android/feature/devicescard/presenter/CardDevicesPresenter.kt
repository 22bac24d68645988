/*
 * Presenter contract for the devices card. It adds to the shared alarm presenter a check that
 * tells the layout whether a cached dashboard card settings response is new.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.presenter

import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardDevicesPresenter: AlarmPresenter<CardDevicesView, AlarmNoClient> {
    fun shouldRefreshCard(lastResponse: GetDashboardCardSettingsResponse?): Boolean
}
