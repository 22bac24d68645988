/*
 * Shows a full-screen, scrollable history of timeline notes and leaves every decision to a
 * NotesHistoryPresenter, which drives the screen back through the NotesHistoryView methods.
 * onViewCreated wires everything once per view: the toolbar back action, the list with its spacing
 * decoration and adapter, the load-more click and swipe-to-delete. After that, the presenter
 * pushes new lists, the loading state and the empty-history card. A swipe is first filtered by
 * shouldSwipe, then reported as an adapter position that onDeleteButtonClicked turns back into the
 * displayed item.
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
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.NotesHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.adapter.NotesListAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.NotesHistoryView
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.TimelineListSwipeCallback
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.ListSpacingDividerItemDecorator
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NotesHistoryFragment :
    AlarmMvpFragment<NoonlightClient, NotesHistoryView, NotesHistoryPresenter>(R.layout.safety_button_timeline_list_fragment),
    NotesHistoryView {
    /**
     * Bound with SafetyButtonTimelineListFragmentBinding::bind against the layout passed to the
     * constructor, and read only from callbacks that run while the view exists.
     */
    private val timelineViewBinding by viewBinding(SafetyButtonTimelineListFragmentBinding::bind)
    /**
     * Kept for the fragment's lifetime, so lists submitted by the presenter and positions reported
     * by swipes both refer to this one adapter.
     */
    private val notesListAdapter = NotesListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timelineViewBinding.apply {
            toolbar.apply {
                // Back is not handled here; the presenter decides, and may answer with
                // goToSettingsFragment.
                setBackButtonAction { presenter.onBackButtonPressed() }
                timelineTitleText.text = getString(R.string.safety_button_timeline_history_title)
            }
            // Only the description is turned on; its text is not set here, so it keeps whatever
            // the layout provides.
            timelineInfoDescription.isVisible = true

            timelineList.apply {
                addItemDecoration(
                    ListSpacingDividerItemDecorator(
                        resources.getDimensionPixelSize(R.dimen.noonlight_padding_small)
                    )
                )
                adapter = notesListAdapter
            }
            // The load-more row belongs to the adapter, so its click is hooked there and only asks
            // the presenter for more items.
            notesListAdapter.setLoadMoreClickListener {
                presenter.onLoadMoreButtonPressed()
            }
            // Runs after the adapter is set, so the touch helper attaches to the fully configured
            // list.
            enableSwipeToDelete()
        }
    }

    override fun isFullscreen(): Boolean = true

    override fun toggleLoadingBar(loading: Boolean) {
        if (loading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    /**
     * Reaching settings is done by finishing this fragment, not by starting a new one.
     */
    override fun goToSettingsFragment() = finishFragment()

    override fun updateNotesList(notes: List<TimelineListItem>) =
        notesListAdapter.submitList(notes)

    /**
     * The position must be a valid index into the list currently displayed; the item itself is
     * passed on, so the presenter works with the note rather than an index.
     */
    override fun onDeleteButtonClicked(position: Int) = presenter.onDeleteNoteButtonPressed(
        notesListAdapter.currentList[position]
    )

    /**
     * Only note rows may be swiped; rows with any other view holder type stay fixed.
     */
    override fun shouldSwipe(viewHolder: RecyclerView.ViewHolder): Boolean =
        viewHolder is NotesListAdapter.TimelineNoteViewHolder

    /**
     * Hides the list and reuses the note-card layout as the empty message, with its date hidden so
     * only the text shows.
     */
    override fun showNoNotesHistoryCard() {
        timelineViewBinding.apply {
            timelineList.isGone = true
            noNotesMessage.root.isVisible = true
            noNotesMessage.noteItemDate.isGone = true
            noNotesMessage.noteItemDescription.text =
                getString(R.string.safety_button_timeline_history_no_notes)
        }
    }

    override fun createPresenter(): NotesHistoryPresenter =
        NotesHistoryPresenterImpl(getAlarmApplication())

    /**
     * The callback gets this fragment, which supplies shouldSwipe and onDeleteButtonClicked.
     */
    private fun enableSwipeToDelete() {
        val swipeHandler = TimelineListSwipeCallback(this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(timelineViewBinding.timelineList)
    }
}
