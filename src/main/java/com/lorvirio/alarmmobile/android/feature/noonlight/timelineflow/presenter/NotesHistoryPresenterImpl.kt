/*
 * Drives the notes history screen by fetching Noonlight notes page by page through the client,
 * keeping every page received in a local list and showing them grouped by date with an optional
 * load-more entry. Requests are sent from onStart, onLoadMoreButtonPressed and
 * onDeleteNoteButtonPressed, and their results come back through onUpdate and onRequestFailed,
 * which clear the loading state and rebuild the list. Paging data (next offset and remaining
 * records) is not stored here but read from the application's cached GetNoonlightNotesResponse. A
 * delete records the note id when pressed and matches it against the notes once the delete
 * response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesHistoryView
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
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Handles fetching and deleting notes for the Noonlight notes history screen.
 */
public class NotesHistoryPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) : AlarmPresenterImpl<NotesHistoryView, NoonlightClient>(application, msaManager, requestProcessor), NotesHistoryPresenter {

    /**
     * Guards against sending a second page request while one is in flight; set in
     * onLoadMoreButtonPressed and cleared when a notes response or a notes request failure
     * arrives.
     */
    private var isLoadingMoreNotes = false

    /**
     * Accumulates every page received for as long as this presenter lives, so a later onStart
     * redraws from it instead of fetching again.
     */
    private val retrievedNotes = mutableListOf<NoonlightNoteResponse>()

    /**
     * Holds the id from the latest delete press, compared with noonlightCustomerContextId when the
     * delete response comes back; -1 until a delete is pressed.
     */
    private var deleteNoteId: Int = -1

    override fun onStart() {
        super.onStart()
        // An empty list means nothing has been loaded yet, so the first page of up to
        // GET_NOTES_MAX_COUNT (10) notes is requested with no offset.
        if (retrievedNotes.isEmpty()) {
            /**
             * Started with no notes, load notes from the API.
             */
            getView()?.toggleLoadingBar(true)
            getClient()?.doGetNoonlightNotesRequest(GET_NOTES_MAX_COUNT)
        } else {
            /**
             * Notes were already retrieved, show them without fetching more data.
             */
            updateNoteList()
        }
    }

    override fun onLoadMoreButtonPressed() {
        if (isLoadingMoreNotes) {
            return
        }

        isLoadingMoreNotes = true

        // The offset for the next page comes from the cached notes response, so each page
        // continues where the previous response said to.
        application.getCachedResponse(GetNoonlightNotesResponse::class.java)?.noonlightNotesResponse?.let { notesResponse: NoonlightNotesResponse ->
            val offset = notesResponse.nextOffset

            /**
             * Offset will be provided when we need to load more notes, send the request with offset.
             */
            getClient()?.doGetNoonlightNotesRequest(GET_NOTES_MAX_COUNT, offset)
        }
    }

    override fun onBackButtonPressed() {
        getView()?.goToSettingsFragment()
    }

    override fun onDeleteNoteButtonPressed(selectedItem: TimelineListItem) {
        if (selectedItem is NoteModel) {
            // Only NoteModel items can be deleted; other timeline items, such as the load-more
            // entry, are ignored.
            getClient()?.doDeleteNoonlightNoteRequest(selectedItem.noteId)
            deleteNoteId = selectedItem.noteId
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetNoonlightNotesResponse) {
            getView()?.toggleLoadingBar(false)
            isLoadingMoreNotes = false

            /**
             * Request for fetching notes from the client has been fulfilled, update the note list with the newly loaded notes.
             */
            retrievedNotes.addAll(response.noonlightNotesResponse.noonlightNotes)
            // New pages are appended after the notes already shown, so order follows the order the
            // pages arrived in.
            updateNoteList()
        } else if (response is DeleteNoonlightNoteResponse) {

            mAlarmApplication.getCachedResponse(GetNoonlightNotesResponse::class.java)?.let { cachedResponse ->
                val notesResponse: NoonlightNotesResponse = cachedResponse.noonlightNotesResponse
                // A deleted note removes one record ahead of the cached offset, so lowering
                // nextOffset by one makes the next load-more request, which reads this value,
                // start one earlier. For example, 10 notes loaded with nextOffset 10 and one
                // deleted gives nextOffset 9.
                notesResponse.nextOffset = notesResponse.nextOffset - 1
                val initialList = cachedResponse.noonlightNotesResponse.noonlightNotes.toMutableList()
                initialList.removeIf { note: NoonlightNoteResponse ->
                    note.noonlightCustomerContextId == deleteNoteId
                }
            }

            retrievedNotes.removeIf { note ->
                note.noonlightCustomerContextId == deleteNoteId
            }
            updateNoteList()
        }

    }

    /**
     * Only failures of the get-notes request are handled; a failed delete leaves the list and
     * deleteNoteId as they are.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        when (request) {
            is GetNoonlightNotesRequest -> {
                getView()?.toggleLoadingBar(false)
                isLoadingMoreNotes = false
            }
        }
    }

    private fun updateNoteList() {
        application.getCachedResponse(GetNoonlightNotesResponse::class.java)?.noonlightNotesResponse?.let { noteResponse ->
            val remainingNotes = noteResponse.remainingRecords

            // The empty card appears only when the server reports no remaining records and nothing
            // was loaded; with 10 notes loaded and remainingRecords 3 the grouped list is shown
            // with a load-more item, and with remainingRecords 0 it is shown without one.
            if (remainingNotes == 0 && retrievedNotes.isEmpty()) {
                getView()?.showNoNotesHistoryCard()
            } else {
                getView()?.updateNotesList(
                    with(SafetyButtonTimelineHelper) {
                        retrievedNotes.getNotesListGroupedByDate().addLoadMoreIfNeeded(remainingNotes > 0)
                    },
                )
            }
        }
    }

    override fun createClient(): NoonlightClient {
        // The client is given this presenter along with the shared application and request
        // processor.
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    companion object {
        /**
         * Page size for note requests, also imported by NotesListPresenterImpl.
         */
        internal const val GET_NOTES_MAX_COUNT = 10
    }
}
