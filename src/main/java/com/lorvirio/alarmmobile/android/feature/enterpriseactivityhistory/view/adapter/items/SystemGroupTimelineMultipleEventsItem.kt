/*
 * Shows a time group of several system group events as one timeline row that switches between a
 * collapsed summary and an expanded list of per-event rows. The item carries the group, optional
 * thumbnails keyed by event id, view parameters and the expanded flag. The adapter binds it into
 * the nested view holder, which fills only the half being shown. Clicking either header fills the
 * other half if needed, stores the new state on the item and asks the adapter to rebind the row.
 * Unbinding hands the cached per-event bindings to the shared helper before the item reference is
 * dropped.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineMultipleEventsItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.TimelineMultipleEventsItemHelper
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupTimeGroupItemPresentable
import com.lorvirio.alarmmobile.util.images.ImageUrl
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * The expanded flag lives on the item rather than the holder, so a recycled or rebound holder
 * shows whichever state was last chosen for this group.
 */
class SystemGroupTimelineMultipleEventsItem(
    val timeGroup: SystemGroupTimeGroupItemPresentable,
    val thumbnailUrls: LinkedHashMap<Long, ImageUrl>?,
    var expanded: Boolean,
    val viewParams: TimelineEventViewParams
) : AbstractFlexibleItem<SystemGroupTimelineMultipleEventsItem.SystemGroupMultipleEventsViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.timeline_multiple_events_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupMultipleEventsViewHolder = SystemGroupMultipleEventsViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupMultipleEventsViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redraws the visible half in full.
        holder?.update(this, position)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupMultipleEventsViewHolder?,
        position: Int
    ) {
        super.unbindViewHolder(adapter, holder, position)
        // The holder's unbind reads the item's view parameters before clearing the item, so it has
        // to run while the holder still holds its item.
        holder?.unbind()
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash depend only on the time group, so toggling expanded does not make the
        // adapter treat the row as a different item.
        return other is SystemGroupTimelineMultipleEventsItem && this.timeGroup == other.timeGroup
    }

    override fun hashCode(): Int {
        return timeGroup.hashCode()
    }


    /**
     * Keeps bindings for both halves and tracks which half has been filled since the last bind, so
     * a click only refills a half that is stale.
     */
    open class SystemGroupMultipleEventsViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
            FlexibleViewHolder(view, adapter) {

        private var item: SystemGroupTimelineMultipleEventsItem? = null
        private val viewBinding = TimelineMultipleEventsItemBinding.bind(view)
        private var position: Int? = null

        /** Current multiple events timeline item helper. */
        private val helper = TimelineMultipleEventsItemHelper()

        /** If the expanded view was initialized yet. */
        private var expandedViewIsInitialized = false

        /** If the collapsed view was initialized yet. */
        private var collapsedViewIsInitialized = false

        /** Cache the expanded single event helper binding for inline clip use. */
        private val expandedSingleEventViewBindings = ArrayList<TimelineSingleEventItemBinding>()

        /** Thumbnail holders of the collapsed view. */
        private val thumbnailHolders = arrayOf(
            viewBinding.collapsed.timelineMultipleEventsThumbnail1,
            viewBinding.collapsed.timelineMultipleEventsThumbnail2,
            viewBinding.collapsed.timelineMultipleEventsThumbnail3,
            viewBinding.collapsed.timelineMultipleEventsThumbnail4
        )

        /**
         * The listeners are set once per holder and read whatever item is bound at click time. The
         * half about to be shown is filled first only if it has not been filled since the last
         * bind.
         */
        init {
            viewBinding.collapsed.root.setOnClickListener {
                if (!expandedViewIsInitialized) {
                    item?.let { updateExpanded(it) }
                }

                toggle(true)
            }

            viewBinding.expanded.expandedHeader.setOnClickListener {
                if (!collapsedViewIsInitialized) {
                    item?.let { updateCollapsed(it) }
                }

                toggle(false)
            }
        }

        /** Updates the view using the given item. */
        open fun update(adapterItem: SystemGroupTimelineMultipleEventsItem, position: Int) {
            item = adapterItem

            this.position = position

            // Both flags are reset because the holder may still show another item's data. Only the
            // half matching item.expanded is filled now; the other half waits for a click.
            collapsedViewIsInitialized = false
            expandedViewIsInitialized = false

            item?.let {
                // Visibility is set directly on bind, while clicks switch halves through
                // helper.toggleView.
                viewBinding.expanded.root.visibility = if (it.expanded) View.VISIBLE else View.GONE
                viewBinding.collapsed.root.visibility = if (it.expanded) View.GONE else View.VISIBLE

                if (it.expanded) {
                    updateExpanded(it)
                } else {
                    updateCollapsed(it)
                }
            }
        }

        fun unbind() {
            // The cached per-event bindings, the item's view parameters and the current adapter
            // position go to the helper. Clearing item before this call would pass null view
            // parameters.
            helper.unbind(expandedSingleEventViewBindings, item?.viewParams, absoluteAdapterPosition)
            item = null
        }

        private fun updateSecondaryDatesExpanded(formattedSecondaryTimeInterval: String?) {
            val secondaryDateTextView = viewBinding.expanded.timelineMultipleEventsSecondaryTime
            secondaryDateTextView.displayTextOrHide(formattedSecondaryTimeInterval)
        }

        private fun updateSecondaryDatesCollapsed(formattedSecondaryTimeInterval: String?) {
            val secondaryDateTextView = viewBinding.collapsed.header.timelineMultipleEventsSecondaryTime
            secondaryDateTextView.displayTextOrHide(formattedSecondaryTimeInterval)
        }

        private fun updateCollapsed(item: SystemGroupTimelineMultipleEventsItem) {
            // In collapsed mode the accessibility summary goes on the whole collapsed root. In
            // expanded mode it goes on the time text instead.
            viewBinding.collapsed.root.contentDescription = helper.getAccessibilityDescription(
                view.context,
                startTime = item.timeGroup.startTime,
                endTime = item.timeGroup.endTime,
                eventCount = item.timeGroup.events.size
            )

            updateTimestamp(
                view.context,
                viewBinding.collapsed.header.timelineMultipleEventsTime,
                item.timeGroup.startTime,
                item.timeGroup.endTime
            )

            helper.updateEventIcons(viewBinding, view.context, item.timeGroup.events)

            // The four holder slots and the map's values go to the helper together with the
            // presenter. The values follow insertion order because the map is a LinkedHashMap, and
            // a null map passes null.
            helper.updateThumbnails(
                view.context,
                viewBinding,
                thumbnailHolders,
                item.thumbnailUrls?.values,
                item.viewParams.presenter
            )

            collapsedViewIsInitialized = true

            updateSecondaryDatesCollapsed(item.timeGroup.formattedSecondaryTimeInterval)
        }

        private fun updateExpanded(item: SystemGroupTimelineMultipleEventsItem) {
            viewBinding.expanded.timelineMultipleEventsTime.contentDescription = helper.getAccessibilityDescription(
                view.context,
                startTime = item.timeGroup.startTime,
                endTime = item.timeGroup.endTime,
                eventCount = item.timeGroup.events.size
            )

            updateTimestamp(
                view.context,
                viewBinding.expanded.timelineMultipleEventsTime,
                item.timeGroup.startTime,
                item.timeGroup.endTime
            )

            // Per-event rows are rebuilt from scratch on every expanded fill.
            updateEventRows(item.timeGroup.events, item.thumbnailUrls, item.viewParams)

            expandedViewIsInitialized = true

            updateSecondaryDatesExpanded(item.timeGroup.formattedSecondaryTimeInterval)
        }

        private fun updateEventRows(
            events: List<SystemGroupEventHistoryItemPresentable>,
            thumbnails: LinkedHashMap<Long, ImageUrl>?,
            viewParams: TimelineEventViewParams
        ) {
            viewBinding.expanded.timelineMultipleEventsListContainer.apply {
                // Clearing the views and the cached bindings together keeps
                // expandedSingleEventViewBindings matched to the rows on screen, which unbind
                // relies on.
                removeAllViews()
                expandedSingleEventViewBindings.clear()

                events.forEachIndexed { index, event ->
                    val eventView = View.inflate(view.context, R.layout.timeline_single_event_item, null)
                    val eventBinding = TimelineSingleEventItemBinding.bind(eventView)

                    // The thumbnail is looked up by event id, and a missing id or a null map gives
                    // null. Every row in the group passes the group row's adapter position as the
                    // playback resume offset.
                    eventBinding.updateSingleEventView(
                        item = event,
                        thumbnailUrl = thumbnails?.get(event.eventId),
                        viewParams = viewParams,
                        videoFeedPlaybackResumeOffset = absoluteAdapterPosition,
                        formattedTime = event.primaryDateParsed
                    )

                    val secondaryDateTextView = eventBinding.timelineSingleEventContent.timelineSingleEventSecondaryTime
                    secondaryDateTextView.displayTextOrHide(event.secondaryDateParsed)

                    // A saved clip shown in the video screen with a thumbnail has its divider in
                    // the saved clip section rather than the regular content. Either way, only the
                    // last row hides its divider. For example, with three events, rows 0 and 1
                    // show it and row 2 hides it.
                    if (viewParams.isInVideoScreen && event.isSavedClip && thumbnails?.get(event.eventId) != null) {
                        eventBinding.timelineSavedClipContent.timelineSingleEventDividerBottom.visibility =
                            if (index < events.lastIndex) View.VISIBLE else View.GONE
                    } else {
                        eventBinding.timelineSingleEventContent.timelineSingleEventDividerBottom.visibility =
                            if (index < events.lastIndex) View.VISIBLE else View.GONE
                    }

                    expandedSingleEventViewBindings.add(eventBinding)

                    addView(eventView, index)
                }
            }
        }

        private fun updateTimestamp(
            context: Context,
            textView: TextView,
            formattedStartDateString: String,
            formattedEndDateString: String
        ) {
            // Equal strings are shown once. Otherwise start and end fill the
            // activity_history_date_range format in that order, so start "10:00" and end "10:30"
            // both appear.
            if (formattedStartDateString == formattedEndDateString) {
                textView.text = formattedStartDateString
            } else {
                textView.text = String.format(
                    context.getString(R.string.activity_history_date_range), formattedStartDateString, formattedEndDateString)
            }
        }

        private fun toggle(expanded: Boolean) {
            // Storing the state on the item makes the rebind below draw the same half.
            item?.expanded = expanded
            helper.toggleView(expanded, viewBinding)

            // The holder's current adapter position is used here. Without a position there is
            // nothing to notify.
            absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                // The adapter then calls bindViewHolder again, which runs update, resets both
                // flags and refills only the now-visible half.
                mAdapter.notifyItemChanged(it)
            }
        }
    }
}
