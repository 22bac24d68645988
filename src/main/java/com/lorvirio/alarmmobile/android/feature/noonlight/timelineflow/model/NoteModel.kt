package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.SafetyButtonTimelineHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.NoonlightNoteResponse
import java.util.Date

/**
 * Simple data class to store note information for a [TimelineListItem] within the [NotesRecyclerView].
 */
data class NoteModel(
    val noteId: Int = -1,
    val message: String,
    val isImportant: Boolean = false,
    val timestamp: Date = Date(),
    private val isDisabled: Boolean = false
) : TimelineListItem(
    id = noteId,
    isItemDisabled = isDisabled
) {

    /**
     * Convenience constructor for this [NoteModel].
     *
     * @param noteResponse [NoonlightNoteResponse] from the service request.
     */
    constructor(noteResponse: NoonlightNoteResponse) : this(
        noteId = noteResponse.noonlightCustomerContextId,
        message = noteResponse.contextMessage,
        isImportant = noteResponse.isMarkedAsImportant,
        timestamp = with(SafetyButtonTimelineHelper) { noteResponse.createTimeUtc.parseServerDate() },
        isDisabled = false
    )
}
