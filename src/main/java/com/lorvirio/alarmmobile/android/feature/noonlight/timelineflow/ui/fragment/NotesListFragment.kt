/*
 * Shows the current timeline notes as the entry screen of the flow, with a presenter
 * (NotesListPresenter) deciding what happens. onViewCreated wires the toolbar, system back, the
 * add button, the list, load-more and swipe-to-delete. Loading starts in onStart with a flag read
 * from the arguments. The presenter then picks among the first-time state with example notes, the
 * note-added banner, the empty card or a plain list update. Navigation goes forward to
 * AddNoteFragment or closes the whole activity.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonTimelineListFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesListPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesListPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.adapter.NotesListAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesListView
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.TimelineListSwipeCallback
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.ListSpacingDividerItemDecorator
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NotesListFragment :
    AlarmMvpFragment<NoonlightClient, NotesListView, NotesListPresenter>(R.layout.safety_button_timeline_list_fragment),
    NotesListView {
    /**
     * Bound to the same layout the history screen uses, so both screens share element names.
     */
    private val timelineViewBinding by viewBinding(SafetyButtonTimelineListFragmentBinding::bind)
    private val notesListAdapter = NotesListAdapter()

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timelineViewBinding.apply {
            toolbar.apply {
                // The toolbar arrow and the system back button both go to onBackButtonPressed, so
                // the presenter handles the two the same way.
                setBackButtonAction { presenter.onBackButtonPressed() }
                // Registered with viewLifecycleOwner, so the callback is removed with the view and
                // not stacked up when the view is recreated; if no activity is attached,
                // registration is skipped.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, NoonlightBackPressedHandler {
                    presenter.onBackButtonPressed()
                })
                // The layout is shared with the history screen, and only this screen turns the add
                // button on.
                timelineAddButton.isVisible = true
                timelineAddButton.setOnClickListener {
                    presenter.onAddNoteButtonPressed()
                }
            }

            timelineList.apply {
                addItemDecoration(
                    ListSpacingDividerItemDecorator(
                        resources.getDimensionPixelSize(R.dimen.noonlight_padding_small)
                    )
                )
                adapter = notesListAdapter
            }
            notesListAdapter.setLoadMoreClickListener {
                presenter.onLoadMoreButtonPressed()
            }
            enableSwipeToDelete()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from AddNoteFragment reloads the notes. A missing
        // "note_created" argument, or no arguments at all, counts as false.
        presenter.loadNotes(arguments?.getBoolean("note_created") ?: false)
    }

    /**
     * The example notes fill the real list, so they are rendered and swiped like ordinary note
     * rows.
     */
    override fun showFirstTimeState(exampleNotes: List<TimelineListItem>) {
        timelineViewBinding.apply {
            timelineInfoTitle.text =
                getString(R.string.safety_button_how_to_use_timeline_events_title)
            timelineInfoTitle.isVisible = true
            timelineInfoDescription.text =
                getString(R.string.safety_button_how_to_use_timeline_events_description)
            timelineInfoDescription.isVisible = true
            notesListAdapter.submitList(exampleNotes)
        }
    }

    /**
     * Changes only the info texts; the list is left as it is.
     */
    override fun showNoteAddedState() {
        timelineViewBinding.apply {
            timelineInfoTitle.text =
                getString(R.string.safety_button_timeline_note_added_title)
            timelineInfoTitle.isVisible = true
            timelineInfoDescription.text =
                getString(R.string.safety_button_timeline_note_added_description)
            timelineInfoDescription.isVisible = true
        }
    }

    /**
     * Unlike the history screen, this also hides the info title and description so that only the
     * empty card remains.
     */
    override fun showNoNotesHistoryCard() {
        timelineViewBinding.apply {
            timelineInfoTitle.isGone = true
            timelineInfoDescription.isGone = true
            timelineList.isGone = true
            noNotesMessage.root.isVisible = true
            noNotesMessage.noteItemDate.isGone = true
            noNotesMessage.noteItemDescription.text =
                getString(R.string.safety_button_timeline_history_no_notes)
        }
    }

    override fun toggleLoadingBar(loading: Boolean) {
        if (loading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun updateNotesList(notes: List<TimelineListItem>) {
        notesListAdapter.submitList(notes)
        // Scrolls back to position 0 after each submit, so the top of the new list is in view.
        timelineViewBinding.timelineList.smoothScrollToPosition(0)
    }

    override fun goToAddNoteFragment(isFirstTimeAdd: Boolean) =
        startNewFragment(AddNoteFragment.newInstance(isFirstTimeAdd), true)

    /**
     * finish returns Unit?, so the elvis supplies Unit when no activity is attached; in that case
     * nothing happens.
     */
    override fun goToButtonFragment() = activity?.finish() ?: Unit

    /**
     * The position is looked up in the list shown at swipe time and must be in range of it.
     */
    override fun onDeleteButtonClicked(position: Int) = presenter.onDeleteNoteButtonPressed(
        notesListAdapter.currentList[position]
    )

    override fun shouldSwipe(viewHolder: RecyclerView.ViewHolder): Boolean =
        viewHolder is NotesListAdapter.TimelineNoteViewHolder

    override fun createPresenter(): NotesListPresenter =
        NotesListPresenterImpl(getAlarmApplication())

    private fun enableSwipeToDelete() {
        // This fragment is passed as the callback's listener for the swipe filter and the delete
        // report.
        val swipeHandler = TimelineListSwipeCallback(this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(timelineViewBinding.timelineList)
    }
}
