package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem

/**
 * Simple interface to share the back, load more, and delete note functions among presenters.
 */
interface BaseNotesPresenter {

    /**
     * Handler for the back button being pressed.
     */
    fun onBackButtonPressed()

    /**
     * Handler for the "load more" item being pressed.
     */
    fun onLoadMoreButtonPressed()

    /**
     * Handler for the delete note button within note rows being pressed.
     */
    fun onDeleteNoteButtonPressed(noteModel: TimelineListItem)
}
