/*
 * Fills one recent event row with its icon, name, status text, formatted time and action sheet.
 * The status text's maximum line count is computed just before the next draw, after layout has
 * measured the view. That keeps the text to whole lines inside whatever height the layout gives
 * the view.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.RecentEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.setActionSheet
import com.lorvirio.alarmmobile.android.feature.activityhistory.setEventIcon
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.util.images.ImageUrl

class RecentEventViewHolder(
    private val binding: RecentEventItemBinding,
) : RecyclerView.ViewHolder(binding.root),
    SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {
    fun bind(item: RecentEventItem, url: ImageUrl?, viewParams: TimelineEventViewParams) {
        binding.alarmAssessmentEventGlyph.setEventIcon(item.recentEventGlyph)

        binding.alarmAssessmentEventName.text = item.recentEventName

        val eventStatusTextView = binding.alarmAssessmentEventStatus

        // Limit the status text to as many whole lines as fit in the measured height
        OneShotPreDrawListener.add(eventStatusTextView) {
            // Integer division drops a partial line. For example, height 130 with padding 10 top
            // and 10 bottom and a line height of 36 gives 110 / 36 = 3 lines.
            eventStatusTextView.maxLines =
                (
                    eventStatusTextView.measuredHeight - eventStatusTextView.paddingTop - eventStatusTextView.paddingBottom
                ) / eventStatusTextView.lineHeight
        }

        // The text can be set after the listener is registered, because the listener fires only at
        // the next pre-draw and removes itself after running once.
        eventStatusTextView.text = item.recentEventDescription

        // The event's Date is passed as epoch milliseconds.
        binding.alarmAssessmentEventTime.text =
            SavedClipDateUtils.getSavedClipFilterTimeFormatted(binding.root.context, item.recentEventDate.time)

        // The same item, URL and view params are handed to the action sheet, so the sheet reflects
        // the row as it was bound.
        binding.root.setActionSheet(item, url, viewParams)
    }
}
