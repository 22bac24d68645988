package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for the Severe weather alerts presenter
 */
interface SWAPresenter : AlarmPresenter<SWAView, SWAClient> {
    /**
     * Called when the primary alerts button is clicked
     */
    fun onClickPrimaryAlertsButton()

    /**
     * Called when the secondary alerts button is clicked
     */
    fun onClickSecondaryAlertsButton()

    /**
     * Called when an alert request is confirmed
     */
    fun onAlertRequestConfirmationClick(command: SWACommandRequestEnum)
}
