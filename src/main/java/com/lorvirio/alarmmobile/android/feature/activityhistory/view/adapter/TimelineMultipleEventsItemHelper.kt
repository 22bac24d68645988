/*
 * Drives a timeline row that groups several events: it switches between the collapsed and expanded
 * layouts and fills the collapsed layout's thumbnails and its row of event glyphs.
 * updateThumbnails and updateEventIcons each show as many items as fit and move the remaining
 * count into an overflow label. unbind stops inline clips in the caller's expanded single-event
 * bindings and then empties that list.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineEventIconBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineMultipleEventsItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.downloadThumbnail
import com.lorvirio.alarmmobile.android.feature.activityhistory.setEventIcon
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.util.AlarmOneShotPreDrawListener
import com.lorvirio.alarmmobile.util.images.ImageUrl
import kotlin.math.floor
import kotlin.math.min

class TimelineMultipleEventsItemHelper {

    fun unbind(
        expandedSingleEventViewBindings: ArrayList<TimelineSingleEventItemBinding>,
        params: TimelineEventViewParams?,
        integer: Int?
    ) {
        expandedSingleEventViewBindings.forEach {
            // A null params makes this test false, so nothing is stopped; the list is still
            // cleared below in every case.
            if (params?.isInVideoScreen == false) {
                params.inlineVideoClipHelper?.stopPlayingInlineVideoClip(it.timelineSingleEventContent, integer)
            }
        }
        expandedSingleEventViewBindings.clear()
    }

    /**
     * When the start and end times are equal, the single-time plural string is used; otherwise the
     * range string is used. eventCount both selects the plural form and is the first format
     * argument.
     */
    fun getAccessibilityDescription(context: Context, startTime: String, endTime: String, eventCount: Int): String {
        if (startTime == endTime)
            return context.resources.getQuantityString(R.plurals.activity_history_multi_event_description, eventCount, eventCount, startTime)
        return context.resources.getQuantityString(R.plurals.activity_history_multi_event_description_range, eventCount, eventCount, startTime, endTime)
    }

    fun updateThumbnails(
        context: Context,
        viewBinding: TimelineMultipleEventsItemBinding,
        thumbnailHolders: Array<TimelineThumbnailHolderBinding>,
        collection: Collection<ImageUrl>?,
        presenter: SelectableEventHistoryTimelinePresenter?
    ) {
        // diff starts at the URL count and drops by one for each holder shown, leaving the number
        // of URLs that got no holder; for example, 5 URLs and 3 holders leave 2.
        var diff = collection?.size ?: 0
        thumbnailHolders.forEachIndexed { i, holder ->
            val exists = !collection.isNullOrEmpty() && i <= collection.size - 1
            holder.root.visibility = if (exists) View.VISIBLE else View.GONE
            if (exists) {
                diff--
                if (presenter != null) {
                    holder.downloadThumbnail(
                        collection?.elementAt(i),
                        presenter
                    )
                }
            }
        }

        val overflow = diff > 0
        viewBinding.collapsed.timelineMultipleEventsThumbnailOverflow.visibility = if (overflow) View.VISIBLE else View.GONE

        if (overflow)
            // The label shows diff + 1, so 5 URLs with 3 holders read as 3, not 2.
            viewBinding.collapsed.timelineMultipleEventsThumbnailOverflow.text = String.format(
                context.getString(R.string.activity_history_overflow_number),
                diff + 1
            )
    }

    fun updateEventIcons(
        viewBinding: TimelineMultipleEventsItemBinding,
        context: Context,
        events: List<EventHistoryItemContract>
    ) {
        // The sizing below reads the container's measuredWidth, so it runs inside the
        // AlarmOneShotPreDrawListener callback rather than straight away.
        AlarmOneShotPreDrawListener(viewBinding.collapsed.header.timelineMultipleEventsIconContainer) {
            with(viewBinding.collapsed.header.timelineMultipleEventsIconContainer) {
                // This removes all children except the last one. New glyphs are inserted at
                // indexes 0..max-1, which places them before that kept child.
                removeViewsInLayout(0, childCount - 1)

                val overflowWidth = resources.getDimension(R.dimen.activity_history_overflow_count_size).toInt()
                val glyphWidth = resources.getDimension(R.dimen.activity_history_glyph_icon_size)

                val availSpaceForGlyphIcons = measuredWidth - overflowWidth

                // For example, a width of 300, an overflow width of 40 and a glyph width of 48
                // give floor(260 / 48) = 5 glyphs. A negative space is clamped to 0.
                val numGlyphIcons = floor(availSpaceForGlyphIcons / glyphWidth).toInt().coerceAtLeast(0)

                val max = min(events.size, numGlyphIcons)
                for (i in 0 until max) {
                    val view = LayoutInflater.from(context).inflate(R.layout.timeline_event_icon, null, false)
                    val timelineEventIconBinding = TimelineEventIconBinding.bind(view)
                    timelineEventIconBinding.glyph.setEventIcon(
                        getEventGlyph(
                            events[events.size - 1 - i]
                        )
                    )
                    // Each glyph except the last one drawn shows a dash.
                    timelineEventIconBinding.dash.visibility = if (i < max - 1) View.VISIBLE else View.GONE
                    addView(view, i)
                }

                // The overflow is counted against capacity, not against max, so 8 events with 5
                // slots show 3. INVISIBLE keeps the label's space in the layout.
                val overflow = events.size - numGlyphIcons
                when {
                    overflow > 0 -> {
                        viewBinding.collapsed.header.timelineMultipleEventsOverflow.apply {
                            visibility = View.VISIBLE
                            text = String.format(
                                context.getString(R.string.activity_history_overflow_number),
                                overflow
                            )
                        }
                    }

                    else -> {
                        viewBinding.collapsed.header.timelineMultipleEventsOverflow.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the two layouts is visible at a time.
     */
    fun toggleView(isExpanded: Boolean, viewBinding: TimelineMultipleEventsItemBinding) {
        viewBinding.expanded.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
        viewBinding.collapsed.root.visibility = if (!isExpanded) View.VISIBLE else View.GONE
    }
}
