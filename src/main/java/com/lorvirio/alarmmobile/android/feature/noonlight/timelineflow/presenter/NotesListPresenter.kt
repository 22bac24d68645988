/*
 * Declares the Notes screen presenter contract: AlarmPresenter for NotesListView with the
 * Noonlight client, the BaseNotesPresenter actions, plus note loading and add-note handling.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesListView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Handles updating the UI from the Notes screen.
 */
public interface NotesListPresenter : AlarmPresenter<NotesListView, NoonlightClient>, BaseNotesPresenter {

    public fun loadNotes(shouldLoadNewNote: Boolean)

    public fun onAddNoteButtonPressed()
}
