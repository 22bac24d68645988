package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesHistoryView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * [AlarmPresenter] for use with the [NotesHistoryView].
 */
interface NotesHistoryPresenter : AlarmPresenter<NotesHistoryView, NoonlightClient>, BaseNotesPresenter
