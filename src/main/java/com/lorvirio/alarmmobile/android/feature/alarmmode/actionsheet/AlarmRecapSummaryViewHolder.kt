/*
 * Renders one row of the alarm recap list: header texts appear only on the first or last row, the
 * event icon follows the event type id, and the description becomes a spannable with bolded parts.
 * The same spannable is set as the visible text and as the TalkBack action description, so the
 * bolding must be done before both assignments. The timestamp is parsed as a GMT XML date and
 * shown in the long localized date format.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AlarmRecapSummaryBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.setEventIcon
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmRecapItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelperParams
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setTraversalOrder
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.text.DateFormat

class AlarmRecapSummaryViewHolder(private val binding: AlarmRecapSummaryBinding) :
    RecyclerView.ViewHolder(binding.root),
    SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    /**
     * A single-item list has both flags true, so that row shows the recap header and the activity
     * texts together.
     */
    fun bind(adapterItem: AlarmRecapSummaryAdapterItem) {
        val summaryItem = adapterItem.summaryItem
        // Activity header text, only visible on last item
        binding.alarmActivityText.isVisible = adapterItem.isLastItem
        // Activity summary text, only visible on last item
        binding.alarmActivitySummaryText.isVisible = adapterItem.isLastItem
        // Recap header, only visible on first item
        binding.alarmRecapSummaryText.isVisible = adapterItem.isFirstItem
        // Icon that represents this event
        binding.alarmRecapSummaryEventGlyph.setEventIcon(
            getEventGlyph(HistoryHelperParams(eventTypeId = summaryItem.eventTypeId)),
        )
        // A blank author always yields the plain description; a named author is merged in only
        // when the item type equals ALARM_EVENT's value, and any other type leaves the author out
        // of the text.
        val description = if (summaryItem.authorName.isBlank()) {
            SpannableStringBuilder(summaryItem.description)
        } else {
            when (summaryItem.itemType) {
                AlarmRecapItemTypeEnum.ALARM_EVENT.value -> {
                    SpannableStringBuilder(
                        binding.root.context.getString(
                            R.string.alarm_recap_main_event_description,
                            summaryItem.authorName,
                            summaryItem.description,
                        ),
                    )
                }

                else -> {
                    SpannableStringBuilder(summaryItem.description)
                }
            }
        }
        // Bold the author name and the description wherever they appear
        description.setTextBold(summaryItem.authorName)
        // Both calls mark spans on the same builder, and each bolds only the first match, so on an
        // ALARM_EVENT row the author and the description inside the formatted string are found
        // separately.
        description.setTextBold(summaryItem.description)
        // Set the event type and the description here
        binding.alarmRecapEventDescription.text = description
        // Logically this is the order we want announced to TalkBack.
        binding.alarmRecapAlarmEventContainer.setTraversalOrder(
            binding.alarmActivityText,
            binding.alarmRecapSummaryText,
        )
        // TalkBack content description for this view
        binding.alarmRecapAlarmEventContainer.setTalkBackActionDescription(description)
        // Localized date string for this event
        binding.alarmRecapEventTime.text = AlarmDateUtils.getDateFormatted(
            binding.root.context,
            BaseDateUtils.parseGmtXmlDate(summaryItem.timestamp).time,
            DateFormat.LONG,
        )
    }

    /**
     * Changes the builder in place and returns it; when the text is not present, nothing is
     * marked.
     */
    private fun SpannableStringBuilder.setTextBold(text: String): SpannableStringBuilder {
        // indexOf finds only the first occurrence; for "A: Door opened" and text "Door opened" it
        // returns 3.
        val startIndex = this.indexOf(text)
        if (startIndex < 0) {
            return this
        }
        // The end is exclusive, so 3 + 11 gives 14, which covers exactly the matched characters.
        val endIndex = startIndex + text.length
        // Bold the given text
        this.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return this
    }
}
