/*
 * Draws a timeline entry that groups several events over one date range, in one of two layouts: a
 * collapsed summary with event icons and four thumbnail slots, or an expanded list with one
 * inflated row per event. The item holds the data and the `expanded` flag, and the nested view
 * holder renders it. On each bind, `update` resets both "initialized" flags and builds only the
 * visible layout. A click builds the other layout if it has not been built since that bind, then
 * flips the flag through `toggle` and asks the adapter to rebind.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineMultipleEventsItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateTimestamp
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.TimelineMultipleEventsItemHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.util.images.ImageUrl
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.TimeZone

/**
 * `thumbnailUrls` is keyed by event id and looked up with `eventId` for each expanded row. Its
 * values, in insertion order, feed the collapsed thumbnails.
 */
class TimelineMultipleEventsItem(
    val dates: EventGroupDates,
    events: List<EventHistoryItemPresentable>,
    val thumbnailUrls: LinkedHashMap<Long, ImageUrl>?,
    var expanded: Boolean,
    val viewParams: TimelineEventViewParams,
    val unitTimeZone: TimeZone
) : AbstractFlexibleItem<TimelineMultipleEventsItem.MultipleEventsViewHolder>() {
    val events: List<EventHistoryItemPresentable> = events

    override fun getLayoutRes(): Int {
        return R.layout.timeline_multiple_events_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
        MultipleEventsViewHolder {
        return MultipleEventsViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: MultipleEventsViewHolder?,
        position: Int,
        list: List<Any>?
    ) {
        // The holder can be null here, and then nothing is drawn.
        holder?.update(this, position)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: MultipleEventsViewHolder?,
        position: Int
    ) {
        // The base unbind runs first, then the holder releases its row bindings and clears its
        // item.
        super.unbindViewHolder(adapter, holder, position)
        holder?.unbind()
    }

    /**
     * Only `dates` and `events` count for equality, so two items that differ only in `expanded`,
     * thumbnails, view params or time zone are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimelineMultipleEventsItem && dates == other.dates && events == other.events
    }

    override fun hashCode(): Int {
        // Combines the two fields that `equals` compares, so equal items always produce the same
        // hash.
        return (dates.hashCode() * 31) + events.hashCode()
    }

    class MultipleEventsViewHolder(
        private var view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) :
        FlexibleViewHolder(view, adapter) {
        private val viewBinding: TimelineMultipleEventsItemBinding = TimelineMultipleEventsItemBinding.bind(view)
        private var item: TimelineMultipleEventsItem? = null
        /**
         * This is the index captured at bind time. `toggle` uses it to ask the adapter to rebind
         * this row.
         */
        private var position: Int? = null
        /**
         * Every expanded row binding that `updateEventRows` inflates is added here and later
         * passed to `helper.unbind`.
         */
        private val expandedSingleEventViewBindings = ArrayList<TimelineSingleEventItemBinding>()
        /**
         * These are the four fixed thumbnail slots of the collapsed layout, handed to
         * `helper.updateThumbnails` together with the thumbnail URLs.
         */
        private val thumbnailHolders: Array<TimelineThumbnailHolderBinding> =
            arrayOf(
                viewBinding.collapsed.timelineMultipleEventsThumbnail1,
                viewBinding.collapsed.timelineMultipleEventsThumbnail2,
                viewBinding.collapsed.timelineMultipleEventsThumbnail3,
                viewBinding.collapsed.timelineMultipleEventsThumbnail4
            )
        private val helper = TimelineMultipleEventsItemHelper()

        /**
         * These flags record which layouts have been filled since the last `update`, so a toggle
         * only rebuilds the layout that is stale.
         */
        private var collapsedViewIsInitialized = false
        private var expandedViewIsInitialized = false

        init {
            // Tapping the collapsed summary expands the entry. If no item is bound, the lazy build
            // is skipped but the toggle still runs.
            viewBinding.collapsed.root.setOnClickListener {
                if (!expandedViewIsInitialized) {
                    item?.let { updateExpanded(it) }
                }
                toggle(true)
            }

            // Tapping the expanded header collapses the entry again, filling the collapsed layout
            // first if it is stale.
            viewBinding.expanded.expandedHeader.setOnClickListener {
                if (!collapsedViewIsInitialized) {
                    item?.let { updateCollapsed(it) }
                }
                toggle(false)
            }
        }

        fun update(adapterItem: TimelineMultipleEventsItem, index: Int) {
            item = adapterItem
            position = index

            // A new bind may carry different data, so both layouts are marked stale before the
            // visible one is rebuilt.
            expandedViewIsInitialized = false
            collapsedViewIsInitialized = false

            item?.let { item ->
                viewBinding.expanded.root.visibility = if (item.expanded) View.VISIBLE else View.GONE
                viewBinding.collapsed.root.visibility = if (item.expanded) View.GONE else View.VISIBLE

                // Only the visible layout is filled now. The hidden one waits until a click needs
                // it.
                if (item.expanded) updateExpanded(item) else updateCollapsed(item)
            }
        }

        fun unbind() {
            // The collected row bindings, the params and the current adapter position go to the
            // helper. Clearing `item` makes the click listeners skip their lazy builds until the
            // next bind.
            helper.unbind(expandedSingleEventViewBindings, item?.viewParams, absoluteAdapterPosition)
            item = null
        }

        private fun updateCollapsed(item: TimelineMultipleEventsItem) {
            // The accessibility text is built from the formatted start time, the formatted end
            // time and the event count.
            viewBinding.collapsed.root.contentDescription = helper.getAccessibilityDescription(
                view.context,
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(view.context, item.dates.startDate, item.unitTimeZone),
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(view.context, item.dates.endDate, item.unitTimeZone),
                item.events.size
            )

            updateTimestamp(view.context, viewBinding.collapsed.header.timelineMultipleEventsTime, item.dates, item.unitTimeZone)
            helper.updateEventIcons(viewBinding, view.context, item.events)
            // `values` may be null when the item has no thumbnail map. The thumbnail URLs are
            // given to the helper in map order.
            helper.updateThumbnails(view.context, viewBinding, thumbnailHolders, item.thumbnailUrls?.values, item.viewParams.presenter)
            collapsedViewIsInitialized = true
        }

        private fun updateExpanded(item: TimelineMultipleEventsItem) {
            // The expanded header gets the same accessibility text as the collapsed summary.
            viewBinding.expanded.timelineMultipleEventsTime.contentDescription = helper.getAccessibilityDescription(
                view.context,
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(view.context, item.dates.startDate, item.unitTimeZone),
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(view.context, item.dates.endDate, item.unitTimeZone),
                item.events.size
            )

            updateTimestamp(view.context, viewBinding.expanded.timelineMultipleEventsTime, item.dates, item.unitTimeZone)

            updateEventRows(item.events, item.thumbnailUrls, item.viewParams, item.unitTimeZone)
            expandedViewIsInitialized = true
        }

        /**
         * Update/create the container
         */
        private fun updateEventRows(
            events: List<EventHistoryItemPresentable>,
            thumbnails: LinkedHashMap<Long, ImageUrl>?,
            timelineViewParams: TimelineEventViewParams,
            unitTimeZone: TimeZone
        ) {
            val container: ViewGroup = viewBinding.expanded.timelineMultipleEventsListContainer
            // Clearing the container first means each call rebuilds all rows instead of adding to
            // the rows already shown.
            container.removeAllViews()

            for ((index, event) in events.withIndex()) {
                // Each row is inflated without a parent, so `addView` below gives it the
                // container's default layout params.
                val rowView = View.inflate(view.context, R.layout.timeline_single_event_item, null)
                val rowBinding = TimelineSingleEventItemBinding.bind(rowView)

                // Each row gets its own event's thumbnail, if present, and the event time
                // formatted in the unit's time zone.
                rowBinding.updateSingleEventView(
                        event,
                        thumbnails?.get(event.eventId),
                        timelineViewParams,
                        absoluteAdapterPosition,
                        SavedClipDateUtils.getSavedClipFilterTimeFormatted(
                            rowBinding.root.context,
                            event.eventDateParsed.time,
                            unitTimeZone
                        )
                )

                // For example, with 3 events `lastIndex` is 2, so only the row at index 2 counts
                // as last.
                val last = index >= events.lastIndex

                // show divider only for content that is not the last row in the list
                if (timelineViewParams.isInVideoScreen && event.isSavedClip && thumbnails?.get(event.eventId) != null) {
                    rowBinding.timelineSavedClipContent.timelineSingleEventDividerBottom.visibility = if (last) View.GONE else View.VISIBLE
                } else {
                    rowBinding.timelineSingleEventContent.timelineSingleEventDividerBottom.visibility = if (last) View.GONE else View.VISIBLE
                }

                expandedSingleEventViewBindings.add(rowBinding)
                // Adding at `index` keeps the rows in the same order as `events`.
                container.addView(rowView, index)
            }
        }

        private fun toggle(expanded: Boolean) {
            // Storing the state on the item lets the next bind show the same layout.
            item?.expanded = expanded
            helper.toggleView(expanded, viewBinding)
            // The adapter is notified with the position captured at the last bind. Nothing is
            // notified if the holder was never bound.
            position?.let { mAdapter.notifyItemChanged(it) }
        }
    }
}
