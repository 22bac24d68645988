/*
 * Drives the add-note screen. Each text change enables the create button according to
 * NotesMessageValidator and refreshes the character counter. Create sends a NoteModel through the
 * client, and its outcome comes back through onUpdate or onRequestFailed. The action button is
 * disabled while a create request is in flight. It is re-enabled on a CreateNoonlightNoteResponse,
 * which also opens the notes list, or when a CreateNoonlightNoteRequest fails. Leaving with
 * non-blank text first shows a confirmation dialog whose result returns through onDialogFinished.
 * Where the user lands depends on noNotesAdded.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.AddNoteView
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.CreateNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.CreateNoonlightNoteResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.NotesMessageValidator
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation of the [AddNotePresenter] for use with the [AddNoteView].
 *
 * @property noNotesAdded Boolean indicating if the user is navigating from a fragment that will be displaying
 * no notes.
 */
class AddNotePresenterImpl constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val noNotesAdded: Boolean
) : AlarmPresenterImpl<AddNoteView, NoonlightClient>(application, msaManager, requestProcessor), AddNotePresenter {

    companion object {
        /**
         * Tags the discard-confirmation dialog so that onDialogFinished can ignore results from
         * any other dialog.
         */
        private const val CLOSE_BUTTON_REQUEST_CODE = 1001
    }

    override fun onMessageChanged(message: String) {
        view?.apply {
            toggleActionButton(NotesMessageValidator.isValidInput(message))
            // The counter receives the raw length, including whitespace; for example, "  hi" shows
            // 4.
            updateMessageCounter(message.length)
        }
    }

    override fun onCreateButtonPressed(message: String, isImportant: Boolean) {
        // Disabling the button before sending blocks repeated taps from creating duplicate notes
        // until onUpdate or onRequestFailed re-enables it.
        view?.toggleActionButton(false)

        // The new NoteModel keeps the defaults noteId -1 and a timestamp of the moment it is
        // built.
        client?.doCreateNoonlightNoteRequest(
            NoteModel(
                message = message,
                isImportant = isImportant
            )
        )
    }

    override fun onBackButtonPressed(message: String) {
        // Whitespace-only input such as "   " counts as empty and leaves without asking for
        // confirmation.
        if (message.isNotBlank()) {
            view?.showCloseButtonPressedDialog(CLOSE_BUTTON_REQUEST_CODE)
        } else {
            navigateAwayFromFragment()
        }
    }

    /**
     * Only a positive result for the close request code leaves the screen; a negative result keeps
     * the user here with the typed text intact.
     */
    override fun onDialogFinished(dialogRequestCode: Int, resultCode: Int) {
        // Result code 1 confirms leaving the screen
        if (dialogRequestCode == CLOSE_BUTTON_REQUEST_CODE && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            navigateAwayFromFragment()
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, updateFilter: Bundle?) {
        // Other response types reaching this presenter are ignored.
        if (response is CreateNoonlightNoteResponse) {
            view?.apply {
                toggleActionButton(true)
                // True is passed only after a successful create; the back and discard paths call
                // this without an argument.
                goToNotesListFragment(true)
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // Failures of other request types leave the button state unchanged.
        if (request is CreateNoonlightNoteRequest) {
            view?.toggleActionButton(true)
        }
    }

    override fun createClient(): NoonlightClient {
        // The client is built from the application, the request processor and this presenter.
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Navigate the user to either the [SafetyButtonFragment] or the [NotesListFragment] fragments depending
     * on whether the user came from a screen displaying no notes.
     */
    private fun navigateAwayFromFragment() {
        // Both the blank-text back path and a confirmed discard end here: true goes to the button
        // screen and false returns to the notes list.
        if (noNotesAdded) {
            view?.goToButtonScreen()
        } else {
            view?.goToNotesListFragment()
        }
    }
}
