/*
 * Turns server note responses into one flat timeline list in which each date header is followed by
 * that day's notes, optionally ending with a load-more marker, and also builds a disabled sample
 * list. Headers are built from the same formatted string that serves as the grouping key, so each
 * header reads exactly as its group key. addLoadMoreIfNeeded works on any timeline list and only
 * appends when more pages exist.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.DateModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.LoadMoreItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.TimelineListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.NoonlightNoteResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *  This is a helper for converting notes response to a list grouped by DateModel and NoteModel
 * */
class SafetyButtonTimelineHelper {
    /**
     * Builds a fixed four-item sample: a date header and note for now, then a header dated seven
     * days back with another note. Every item is flagged disabled.
     */
    fun generateExampleNotesList(context: Context): List<TimelineListItem> {
        val now = BaseDateUtils.getCurrentTimeUtc()
        val fourWeeksAgo = BaseDateUtils.getDateFromDaysBack(7)
        return listOf(
            DateModel(now!!.getFormattedTimelineDate(), isDisabled = true),
            NoteModel(
                message = context.getString(R.string.safety_button_timeline_example_text_1),
                timestamp = now,
                isDisabled = true
            ),
            DateModel(fourWeeksAgo!!.getFormattedTimelineDate(), isDisabled = true),
            NoteModel(
                message = context.getString(R.string.safety_button_timeline_example_text_2),
                timestamp = fourWeeksAgo,
                isDisabled = true
            )
        )
    }

    companion object {

        /**
         * The pattern gives the full month name, a zero-padded day and a four-digit year in the
         * device locale. The default time zone applies, so UTC timestamps group and display by
         * local calendar day. A new formatter is created per call, so no SimpleDateFormat instance
         * is shared between callers.
         */
        fun Date.getFormattedTimelineDate(): String {
            val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            return formatter.format(this)
        }

        fun Date.getFormattedTimelineTime(): String {
            val formatter = SimpleDateFormat("h:mm a", Locale.getDefault())
            return formatter.format(this)
        }

        fun Date.getFormattedTimelineDateTime(): String {
            val formatter = SimpleDateFormat("MMMM dd, yyyy | h:mm a", Locale.getDefault())
            return formatter.format(this)
        }

        fun String.parseServerDate(): Date {
            return BaseDateUtils.parseGmtXmlDate(this)
        }

        /**
         * groupBy keeps keys in first-seen order and notes in their original order, so responses
         * dated A, B, A give [header A, note 1, note 3, header B, note 2]. An empty input gives an
         * empty list.
         */
        fun List<NoonlightNoteResponse>.getNotesListGroupedByDate(): List<TimelineListItem> {
            val groupedNoteResponses =
                groupBy { noteResponse ->
                    noteResponse.createTimeUtc.parseServerDate().getFormattedTimelineDate()
                }
            val listWithDateModels = mutableListOf<TimelineListItem>()
            groupedNoteResponses.forEach { (date, notes) ->
                listWithDateModels.add(
                    DateModel(
                        timestamp = date
                    )
                )
                listWithDateModels.addAll(notes.map { NoteModel(it) })
            }
            return listWithDateModels
        }

        fun List<TimelineListItem>.addLoadMoreIfNeeded(
            hasMorePages: Boolean
        ): List<TimelineListItem> {
            // plus returns a new list with LoadMoreItem last and leaves the receiver unchanged;
            // when there are no more pages, the same list is returned.
            return if (hasMorePages) {
                plus(LoadMoreItem)
            } else {
                this
            }
        }
    }
}
