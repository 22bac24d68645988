package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout.LayoutParams
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithEventsViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithNoReportViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientFeelingStatusItemView
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import com.lorvirio.alarmmobile.commonui.R as CommonR

/**
 * Every method reuses the one calendar, resetting its time before reading fields from it, so no
 * field read may be moved above its reset.
 */
object AmbientFeelingHistoryScreenHelper {

    private val calendar = GregorianCalendar()
    private val currentDayCalendar = GregorianCalendar()


    /**
     * Updates values inside a card that has events
     */
    fun updateFeelingHistoryCardWithEvents(feelingHistoryCard: AmbientFeelingHistoryCardWithEventsViewHolder, feelingHistoryItem: AmbientFeelingHistoryAdapterItem) {
        // With no events the card is left as it was, including views added on an earlier bind.
        if(feelingHistoryItem.feelingEvents.isNotEmpty()) {
            // Remove views that were previously rendered
            removeFeelingItemViews(feelingHistoryCard)

            // Update status date
            feelingHistoryCard.feelingStatusDate.text = getFeelingStatusDateText(feelingHistoryCard.itemView.context, feelingHistoryItem.feelingEvents[0].feelingTimestamp)

            // Update latest event
            feelingHistoryCard.feelingStatusItem.update(feelingHistoryItem.feelingEvents[0])

            // Add views for other events
            if(feelingHistoryItem.feelingEvents.isNotEmpty()) {
                // Loop through every event an add a horizontal divider and the event below
                for(i in 1 until feelingHistoryItem.feelingEvents.size) {
                    // Event 0 fills the permanent status item, so only events from index 1 onward
                    // get a divider and a tile each.
                    addFeelingItemView(feelingHistoryCard, feelingHistoryItem.feelingEvents[i])
                }
            }
        }
    }


    /**
     * Updates values inside a card that has no events
     */
    fun updateFeelingHistoryCardWithNoReport(feelingHistoryCard: AmbientFeelingHistoryCardWithNoReportViewHolder, feelingHistoryItem: AmbientFeelingHistoryAdapterItem) {

        // Start day not defined, so leave gracefully
        if(feelingHistoryItem.firstDayWithNoEvents == -1L) {
            // -1 marks an unset day, and the card keeps whatever text it showed before.
            return
        }

        // Set the first day with no reports
        calendar.timeInMillis = feelingHistoryItem.firstDayWithNoEvents
        // All first-day fields are read here because the same calendar is reset to the last day
        // below.
        val firstDayWithNoEventsMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
        val firstDayWithNoEventsDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val firstDayWithNoEventsDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val firstDayWithNoEventsYear = calendar.get(Calendar.YEAR)

        // Is there more than one day with no reports?
        if(feelingHistoryItem.lastDayWithNoEvents != -1L) {

            // Set the last day with no reports
            calendar.timeInMillis = feelingHistoryItem.lastDayWithNoEvents
            // The calendar now holds the last day, and its year is compared with the first day's
            // year further down.
            val lastDayWithNoEventsDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val lastDayWithNoEventsDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val lastDayWithNoEventsMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

            // Set the status text for a range of days with no reports
            if(firstDayWithNoEventsMonth == lastDayWithNoEventsMonth) {
                // No reports in the selected range occurred in the same month
                feelingHistoryCard.feelingStatusDate.text = feelingHistoryCard.itemView.resources.getString(R.string.ambient_feeling_status_date_format_2, firstDayWithNoEventsMonth, lastDayWithNoEventsDayOfMonth, firstDayWithNoEventsDayOfMonth)
            }
            else {
                // No reports in the selected range occurred in different months and/or different years
                feelingHistoryCard.feelingStatusDate.text = feelingHistoryCard.itemView.resources.getString(R.string.ambient_feeling_status_date_format_3, lastDayWithNoEventsMonth, lastDayWithNoEventsDayOfMonth, firstDayWithNoEventsMonth, firstDayWithNoEventsDayOfMonth)
            }

            // Set no report days quantity
            val daysWithNoReport = if(firstDayWithNoEventsYear != calendar.get(Calendar.YEAR)) {
                // The range crosses a year end. For example, last day Dec 30 of a 365-day year
                // (day 364) and first day Jan 2 (day 2) give 365 - 364 + 2 + 1 = 4 days. Only one
                // year boundary is counted.
                calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - lastDayWithNoEventsDayOfYear + firstDayWithNoEventsDayOfYear + 1
            }
            else {
                // The first day is the later one, so Mar 7 (day 66) to Mar 10 (day 69) gives 69 -
                // 66 + 1 = 4 days, both ends included.
                firstDayWithNoEventsDayOfYear - lastDayWithNoEventsDayOfYear + 1
            }

            feelingHistoryCard.noReportTextView.text = feelingHistoryCard.itemView.resources.getString(R.string.ambient_no_feeling_report_x_days, daysWithNoReport)
        }
        else {
            // There is only one day with no reports
            // Set the status text for the single day with no reports
            feelingHistoryCard.feelingStatusDate.text = feelingHistoryCard.itemView.resources.getString(R.string.ambient_feeling_status_date_format_1, firstDayWithNoEventsMonth, firstDayWithNoEventsDayOfMonth)

            // Set no report days quantity
            feelingHistoryCard.noReportTextView.text = feelingHistoryCard.itemView.resources.getString(R.string.ambient_no_feeling_report_1_day)
        }
    }


    /**
     * Adds a horizontal divider line view and an ambient tile status view
     */
    private fun addFeelingItemView(holder: AmbientFeelingHistoryCardWithEventsViewHolder, event: FeelingEvent) {
        val context = holder.itemView.context

        // Update ambient tile status
        val feelingTileItem = AmbientFeelingStatusItemView(context)
        feelingTileItem.update(event)

        val feelingTileParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        feelingTileParams.topMargin = ScreenUtils.dpToPixels(16f)
        feelingTileParams.bottomMargin = ScreenUtils.dpToPixels(16f)

        feelingTileItem.layoutParams = feelingTileParams
        // Each added tile is announced on its own by screen readers.
        feelingTileItem.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // The divider goes in before the tile, so each extra event sits below a line.
        holder.feelingReportCard.addView(getDivider(holder))
        holder.feelingReportCard.addView(feelingTileItem)
    }

    /**
     * Remove views that render the previous events, keeping the first two permanent children
     */
    private fun removeFeelingItemViews(holder: AmbientFeelingHistoryCardWithEventsViewHolder) {
        // Children past index 1 are only the divider and tile pairs that addFeelingItemView
        // appended.
        if(holder.feelingReportCard.childCount > 2) {
            val firstRemovableIndex = 2
            val removableChildsQuantity = holder.feelingReportCard.childCount - 2

            holder.feelingReportCard.removeViews(firstRemovableIndex, removableChildsQuantity)
        }
    }

    /**
     * Creates the status date: day of the week, month and day of month. If the timestamp is today
     * or yesterday, the "Today" or "Yesterday" format is used instead of the day of the week.
     */
    private fun getFeelingStatusDateText(context: Context, timestamp: Long): String {
        calendar.timeInMillis = timestamp

        // Name of the day of the week, used when the timestamp is two or more days ago
        val dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) ?: ""
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) ?: ""
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)

        // The current day is read on every call, and yesterday is found by stepping back one day
        currentDayCalendar.timeInMillis = System.currentTimeMillis()
        val isToday = year == currentDayCalendar.get(Calendar.YEAR) && dayOfYear == currentDayCalendar.get(Calendar.DAY_OF_YEAR)
        currentDayCalendar.add(Calendar.DAY_OF_YEAR, -1)
        val isYesterday = year == currentDayCalendar.get(Calendar.YEAR) && dayOfYear == currentDayCalendar.get(Calendar.DAY_OF_YEAR)

        // If the timestamp is less than two days ago, set the field to either "Today" or "Yesterday"
        return when {
            // Both the day of year and the year are compared, so year ends are handled.
            isToday -> context.getString(R.string.ambient_feeling_status_date_today, month, dayOfMonth)
            isYesterday -> context.getString(R.string.ambient_feeling_status_date_yesterday, month, dayOfMonth)
            else -> context.getString(R.string.ambient_feeling_status_date, dayOfWeek, month, dayOfMonth)
        }
    }


    /**
     * Returns a horizontal divider line view
     */
    private fun getDivider(holder: AmbientFeelingHistoryCardWithEventsViewHolder) : View {
        // Inflating with a null root gives the view no layout params, so they are set here by
        // hand.
        val divider = LayoutInflater.from(holder.itemView.context).inflate(CommonR.layout.horizontal_divider_line, null, false)
        val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.marginStart = ScreenUtils.dpToPixels(16f)
        params.marginEnd = ScreenUtils.dpToPixels(16f)
        divider.layoutParams = params
        return divider
    }
}
