/*
 * Drives the notes list screen: loads notes in pages through the Noonlight client, deletes them,
 * and picks up a note just added on another screen. sessionStart separates the first notes
 * response, which decides between the list, sample notes for a first-time user, or sending the
 * user to add a note, from later ones. isNoteAdded, set by loadNotes, makes the next response be
 * read as one new note placed at the top rather than a page. Unlike the history presenter, the
 * remaining-record count is kept in a field, while the next offset still comes from the
 * application's cached notes response.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesHistoryPresenterImpl.Companion.GET_NOTES_MAX_COUNT
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesListView
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.SafetyButtonTimelineHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.GetNoonlightNotesRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.DeleteNoonlightNoteResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.GetNoonlightNotesResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.NoonlightNoteResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.NoonlightNotesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Handles fetching, adding and deleting notes for the Noonlight notes list screen.
 */
public class NotesListPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val timelineHelper: SafetyButtonTimelineHelper = SafetyButtonTimelineHelper(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application),
) : AlarmPresenterImpl<NotesListView, NoonlightClient>(application, msaManager, requestProcessor), NotesListPresenter {

    private val retrievedNotes = mutableListOf<NoonlightNoteResponse>()

    /**
     * Stays true until a notes response has been handled, so a failed first request leaves it true
     * and the next loadNotes call fetches a full page again.
     */
    private var sessionStart: Boolean = true

    /**
     * Set on each loadNotes call and cleared once the added note is handled or by resetState
     * when leaving the screen. While true,
     * the next notes response is treated as a single newly added note.
     */
    private var isNoteAdded: Boolean = false

    private var isLoadingMoreNotes = false

    /**
     * Taken only from full page responses; a single added note does not change it. It decides
     * whether the load-more item is shown.
     */
    private var remainingNotesCount = 0

    /**
     * Id from the latest delete press, matched against noonlightCustomerContextId in the delete
     * response handler; -1 until a delete is pressed.
     */
    private var deleteNoteId: Int = -1

    override fun loadNotes(isNoteAdded: Boolean) {
        this.isNoteAdded = isNoteAdded
        if (sessionStart) {
            /**
             * When the page loads for the first time need to load in some notes.
             */
            getView()?.toggleLoadingBar(true)
            getClient()?.doGetNoonlightNotesRequest(GET_NOTES_MAX_COUNT)
        } else {
            if (isNoteAdded) {
                /**
                 * Update the list with a newly added note if they have one.
                 */
                getView()?.toggleLoadingBar(true)
                // Only one note is requested, and handleGetNotesResponse inserts the first note of
                // that response at the top of the list.
                getClient()?.doGetNoonlightNotesRequest(1)
            } else if (retrievedNotes.isNotEmpty()) {
                updateNoteList()
            } else {
                // Returning with no new note and nothing loaded shows the empty card without a
                // request.
                getView()?.showNoNotesHistoryCard()
            }
        }
    }

    /**
     * Blocks a second page request until onUpdate or onRequestFailed clears isLoadingMoreNotes.
     */
    override fun onLoadMoreButtonPressed() {
        if (isLoadingMoreNotes) {
            return
        }

        isLoadingMoreNotes = true

        application.getCachedResponse(GetNoonlightNotesResponse::class.java)?.noonlightNotesResponse?.let { notesResponse: NoonlightNotesResponse ->
            val offset = notesResponse.nextOffset

            /**
             * Offset will be provided when we need to load more notes, send the request with offset.
             */
            getClient()?.doGetNoonlightNotesRequest(GET_NOTES_MAX_COUNT, offset)
        }
    }

    override fun onDeleteNoteButtonPressed(selectedItem: TimelineListItem) {
        // Only NoteModel items carry a note id; other timeline items are ignored.
        if (selectedItem is NoteModel) {
            getClient()?.doDeleteNoonlightNoteRequest(selectedItem.noteId)
            deleteNoteId = selectedItem.noteId
        }
    }

    override fun onAddNoteButtonPressed() {
        resetState()
        getView()?.goToAddNoteFragment(false)
    }

    override fun onBackButtonPressed() {
        resetState()
        getView()?.goToButtonFragment()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetNoonlightNotesResponse) {
            getView()?.toggleLoadingBar(false)
            isLoadingMoreNotes = false
            handleGetNotesResponse(response)
        } else if (response is DeleteNoonlightNoteResponse) {

            mAlarmApplication.getCachedResponse(GetNoonlightNotesResponse::class.java)?.let { cachedResponse ->
                val notesResponse: NoonlightNotesResponse = cachedResponse.noonlightNotesResponse
                // The next load-more request reads nextOffset from this cache, so a deletion
                // lowers it by one; for example nextOffset 10 becomes 9.
                notesResponse.nextOffset = notesResponse.nextOffset - 1
                val initialList = cachedResponse.noonlightNotesResponse.noonlightNotes.toMutableList()
                initialList.removeIf { note: NoonlightNoteResponse ->
                    note.noonlightCustomerContextId == deleteNoteId
                }
            }

            retrievedNotes.removeIf { note ->
                note.noonlightCustomerContextId == deleteNoteId
            }

            // After a delete empties the loaded notes the empty card is shown, whatever
            // remainingNotesCount holds.
            if (retrievedNotes.isEmpty()) {
                getView()?.showNoNotesHistoryCard()
            } else {
                updateNoteList()
            }
        }
    }

    /**
     * Failures of other requests, such as a delete, are not handled here.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        when (request) {
            is GetNoonlightNotesRequest -> {
                getView()?.toggleLoadingBar(false)
                isLoadingMoreNotes = false
            }
        }
    }

    private fun handleGetNotesResponse(response: GetNoonlightNotesResponse) {
        val noteResponse: NoonlightNotesResponse = response.noonlightNotesResponse

        // Only an empty response to the first request of a session takes this branch; an empty
        // load-more page later falls through to the list update.
        if (sessionStart && noteResponse.noonlightNotes.isEmpty()) {
            if (preferenceAdapter.isFirstTimeNotesUser()) {
                /**
                 * User is loading the page for the first time, and has no notes, show the sample notes.
                 */
                getView()?.showFirstTimeState(timelineHelper.generateExampleNotesList(mAlarmApplication.context))
            } else {
                /**
                 * Not a first-time user and there are no notes, go straight to adding a note.
                 */
                getView()?.goToAddNoteFragment(true)
            }
            // Cleared after either branch, so the sample notes are shown at most once for this
            // preference.
            preferenceAdapter.setIsFirstTimeNotesUserToFalse()
        } else {

            if (isNoteAdded) {
                getView()?.showNoteAddedState()
                // The added note goes to index 0 so it appears at the top, and remainingNotesCount
                // is left alone because this response is not a page.
                retrievedNotes.add(0, noteResponse.noonlightNotes[0])
                isNoteAdded = false
            } else {
                /**
                 * Request for fetching notes from the client has been fulfilled, update the note list with the newly loaded notes.
                 */
                retrievedNotes.addAll(noteResponse.noonlightNotes)
                remainingNotesCount = noteResponse.remainingRecords
            }
            updateNoteList()
        }
        sessionStart = false
    }

    private fun updateNoteList() {
        getView()?.updateNotesList(
            with(SafetyButtonTimelineHelper) {
                // With 10 notes loaded and remainingNotesCount 4 the date-grouped list gets a
                // load-more item; with 0 it does not.
                retrievedNotes.getNotesListGroupedByDate().addLoadMoreIfNeeded(remainingNotesCount > 0)
            },
        )
    }

    /**
     * Clears the note-added flag before leaving the screen.
     */
    private fun resetState() {
        isNoteAdded = false
    }

    override fun createClient(): NoonlightClient {
        // The client is given this presenter along with the shared application and request
        // processor.
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
