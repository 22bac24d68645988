package com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter

import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for cancel command ui
 */
interface CancelCommandPresenter: AlarmPresenter<CancelCommandView, CancelCommandClient> {

    /**
     * When the button to cancel the command is clicked
     *
     * @param customerId the customer ID
     * @param eventId the event ID
     */
    fun onCancelButtonClick(customerId: Int, eventId: Long)
}
