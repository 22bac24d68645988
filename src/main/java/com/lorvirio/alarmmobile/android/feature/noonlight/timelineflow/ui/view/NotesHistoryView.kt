/*
 * Declares what the notes-history presenter drives on its screen: a timeline list or an
 * empty-state card, a loading bar, and navigation to settings. Swipe-to-delete hooks come from
 * TimelineListSwipeActions.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.TimelineListSwipeActions
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NotesHistoryView : AlarmView<NotesHistoryPresenter>, TimelineListSwipeActions {
    fun updateNotesList(notesList: List<TimelineListItem>)
    fun showNoNotesHistoryCard()
    fun goToSettingsFragment()
    fun toggleLoadingBar(isLoading: Boolean)
}
