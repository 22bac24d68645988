/*
 * Declares what the notes-list presenter drives on its screen: the timeline list, or empty,
 * first-time and note-added states, plus a loading bar and navigation to the button and add-note
 * screens. Swipe-to-delete hooks come from TimelineListSwipeActions.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesListPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.TimelineListSwipeActions
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NotesListView : AlarmView<NotesListPresenter>, TimelineListSwipeActions {
    fun showNoNotesHistoryCard()
    fun updateNotesList(notesList: List<TimelineListItem>)
    fun goToButtonFragment()
    fun goToAddNoteFragment(isGoingBackAfterPop: Boolean)
    fun showFirstTimeState(defaultNotes: List<TimelineListItem>)
    fun showNoteAddedState()
    fun toggleLoadingBar(isLoading: Boolean)
}
