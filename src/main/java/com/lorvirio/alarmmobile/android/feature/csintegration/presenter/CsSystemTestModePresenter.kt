package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter definition for CsSystemTestMode
 *
 */
interface CsSystemTestModePresenter : AlarmPresenter<CsSystemTestModeView, CsSystemTestModeClient> {
    /**
     * Called when the user clicks to start test mode
     * shows the confirm dialog for starting test mode
     */
    fun onStartTestModeClick()

    /**
     * Called when the user confirms turning on test mode
     * performs actual request and shows the user while that is happening
     */
    fun onTurnOnTestModeConfirmed()

    /**
     * Called when the user clicks to stop test mode
     * sends request and shows the user it is in progress
     */
    fun onStopTestModeClick()

    /**
     * Keeps track of which duration is currently selected
     * @param position The currently selected position
     */
    fun onDurationSelected(position: Int)

    /**
     * Returns the number of hours that is currently selected
     * @return Integer representing number of hours
     */
    fun getSelectedDuration(): Int

    /**
     * Configures screen state when a request fails,
     * either stopping or starting test mode
     */
    fun onFailure()

    /**
     * Retries the request that failed
     */
    fun onFailureRetry()
}
