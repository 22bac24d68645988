package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.AddNoteView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * [AlarmPresenter] for use with the [AddNoteView].
 */
interface AddNotePresenter : AlarmPresenter<AddNoteView, NoonlightClient> {

    /**
     * Handler for note message changes.
     *
     * @param newMessage Note message input.
     */
    fun onMessageChanged(newMessage: String)

    /**
     * Handler for the create button being pressed.
     *
     * @param noteMessage Note message to create the new note with.
     * @param isImportant Boolean indicating if the note should be marked as important.
     */
    fun onCreateButtonPressed(noteMessage: String, isImportant: Boolean)

    /**
     * Handler for the back button being pressed.
     *
     * @param noteMessage Current note message input.
     */
    fun onBackButtonPressed(noteMessage: String)

    /**
     * Handler when a dialog has finished.
     *
     * @param dialogRequestCode Request code of the dialog that finished.
     * @param resultCode Integer result code from the callback of whichever dialog is being handled.
     */
    fun onDialogFinished(dialogRequestCode: Int, resultCode: Int)
}
