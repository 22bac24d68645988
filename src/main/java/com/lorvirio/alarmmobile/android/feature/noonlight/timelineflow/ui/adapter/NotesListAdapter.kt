/*
 * Renders a mixed timeline of date headers, notes and a load-more row in a RecyclerView. Each
 * item's runtime type picks a view-type constant, onCreateViewHolder inflates the matching binding
 * for that constant, and onBindViewHolder casts the item back to the type its holder expects. List
 * updates go through ListAdapter, which diffs the old and new lists with TimelineDiffCallback:
 * rows are matched by id, and only rows whose contents changed are redrawn. The adapter holds the
 * load-more click handler and hands it to each load-more row when that row is bound.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonLoadMoreBinding
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonTimelineListDateItemBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.DateModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.SafetyButtonTimelineHelper
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonNoteItemBinding

class NotesListAdapter : ListAdapter<TimelineListItem, ViewHolder>(TimelineDiffCallback()) {

    /**
     * Defaults to a no-op, so tapping a load-more row that was bound before
     * setLoadMoreClickListener is called does nothing.
     */
    private var onLoadMoreClickListener: () -> Unit = {}

    /**
     * Only rows bound after this call get the new listener; load-more rows already on screen keep
     * the old lambda until they are rebound.
     */
    fun setLoadMoreClickListener(listener: () -> Unit) {
        onLoadMoreClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than the date and note constants, including
        // LOAD_MORE_ITEM_VIEW_TYPE, falls through to the load-more holder.
        return when (viewType) {
            DATE_ITEM_VIEW_TYPE -> TimelineDateViewHolder(
                SafetyButtonTimelineListDateItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            NOTE_ITEM_VIEW_TYPE -> TimelineNoteViewHolder(
                SafetyButtonNoteItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> TimelineLoadMoreViewHolder(
                SafetyButtonLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timelineListItem = getItem(position)
        // The casts hold because getItemViewType chose this holder's type from the same item, so a
        // date holder always receives a DateModel and a note holder a NoteModel.
        when (holder) {
            is TimelineDateViewHolder -> holder.bind(timelineListItem as DateModel)
            is TimelineNoteViewHolder -> holder.bind(timelineListItem as NoteModel)
            is TimelineLoadMoreViewHolder -> holder.bind(onLoadMoreClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Items that are neither notes nor dates map to the load-more type, which matches the else
        // branch in onCreateViewHolder.
        return when (getItem(position)) {
            is NoteModel -> NOTE_ITEM_VIEW_TYPE
            is DateModel -> DATE_ITEM_VIEW_TYPE
            else -> LOAD_MORE_ITEM_VIEW_TYPE
        }
    }

    class TimelineNoteViewHolder(private val viewBinding: SafetyButtonNoteItemBinding) :
        ViewHolder(viewBinding.root) {
        fun bind(noteModel: NoteModel) {
            viewBinding.apply {
                noteItemDate.apply {
                    // The timestamp formatter is an extension declared inside
                    // SafetyButtonTimelineHelper, and with() brings it into scope.
                    text = with(SafetyButtonTimelineHelper) { noteModel.timestamp.getFormattedTimelineTime() }
                    setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            noteModel.textColor
                        )
                    )
                }
                noteItemDescription.apply {
                    text = noteModel.message
                    setTextColor(ContextCompat.getColor(itemView.context, noteModel.textColor))
                }
                root.setBackgroundResource(noteModel.backgroundResource)
                // GONE rather than INVISIBLE frees the icon's space when the note is not
                // important.
                noteMarkedAsImportantIcn.visibility =
                    if (noteModel.isImportant) View.VISIBLE else View.GONE
            }
        }
    }

    class TimelineDateViewHolder(private val viewBinding: SafetyButtonTimelineListDateItemBinding) :
        ViewHolder(viewBinding.root) {
        fun bind(dateModel: DateModel) {
            viewBinding.timelineDate.apply {
                text = dateModel.timestamp
                setTextColor(ContextCompat.getColor(itemView.context, dateModel.textColor))
            }
        }
    }

    class TimelineLoadMoreViewHolder(private val viewBinding: SafetyButtonLoadMoreBinding) :
        ViewHolder(viewBinding.root) {
        fun bind(listener: () -> Unit) {
            viewBinding.root.setOnClickListener { listener.invoke() }
        }
    }

    private class TimelineDiffCallback : DiffUtil.ItemCallback<TimelineListItem>() {
        override fun areItemsTheSame(
            oldItem: TimelineListItem,
            newItem: TimelineListItem
        ): Boolean {
            // Rows are matched by id, so an edited note that keeps its id is shown as a change
            // rather than as a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TimelineListItem,
            newItem: TimelineListItem
        ): Boolean {
            // Relies on equals, so any field that takes part in TimelineListItem equality triggers
            // a rebind when it differs.
            return oldItem == newItem
        }
    }

    companion object {
        private const val DATE_ITEM_VIEW_TYPE = 1
        private const val NOTE_ITEM_VIEW_TYPE = 2
        private const val LOAD_MORE_ITEM_VIEW_TYPE = 3
    }
}
