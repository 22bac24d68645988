package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.presenter.CancelVerifyVideoPresenter
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.EscalatedEvent
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View side of the cancel/verify video card, driven by CancelVerifyVideoPresenter.
 */
interface CancelVerifyVideoView : AlarmView<CancelVerifyVideoPresenter> {
    /** Sets the progress for the status bar. */
    fun setStatusBar(progress: Float)

    /** Sets the text for the countdown timer. */
    fun updateTimerText(time: String)

    /** Updates the event info section with information about the underlying event */
    fun updateEventInfo(events: List<EscalatedEvent>)

    /** Enables or disables the Cancel/Verify alarm button */
    fun enableButtons(enable: Boolean)

    /**
     * Visibility is separate from enableButtons. A hidden button stays hidden whatever the enabled
     * state, and a shown one can still be disabled.
     */
    fun showVerifyButton(visible: Boolean)

    /**
     * Set independently of showVerifyButton, so either button can appear alone.
     */
    fun showCancelButton(visible: Boolean)

    fun setCancelButtonToPrimaryColor()

    /** Removes the CancelVerifyVideoView from the view hierarchy */
    fun removeCard()

    /** Shows the result bottom sheet overlay.  Passed in is the CancelVerifyEscalatedEventsResponse received for calling the API
     * to cancel or verify the alarm
     */
    fun showResultActionSheet(
        context: Context,
        response: CancelVerifyEscalatedEventsResponse
    )

    /** Launches a live camera stream
     * @param device Device ID of the camera
     */
    fun launchLiveCameraVideo(device: Int)

    /** Launches a live doorbell verification stream
     * @param device Device ID of the doorbell
     */
    fun launchLiveDoorbellVideo(device: Int)

    /** Launches a saved clip
     * @param clipUrl URL for the saved clip
     */
    fun launchSavedClip(clipUrl: String)

    fun setCancelOnlyText()
}
