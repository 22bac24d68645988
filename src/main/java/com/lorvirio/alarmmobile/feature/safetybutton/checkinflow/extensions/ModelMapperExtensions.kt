/*
 * Turns check-in responses from the web service into list rows, parsing each scheduled server
 * date, and puts month headers or one default header in front of them. getGroupedCheckInList maps
 * each response through fromModel before choosing the layout.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInHeaderListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonCheckInResponse

object ModelMapperExtensions {

    fun List<SafetyButtonCheckInResponse>.getGroupedCheckInList(): List<CheckInListItem> {
        val items = this.map { it.fromModel() }
        val groupedItems = mutableListOf<CheckInListItem>()
        with(CheckInDateTimeUtils) {
            // Month headers are only used for more than five check-ins spanning different months
            if (items.size > 5 && items.first().date.getMonthName() != items.last().date.getMonthName()) {
                // Headers follow the order in which groupBy first meets each month, each followed
                // by its rows; all are appended to groupedItems, the list returned.
                items.groupBy { it.date.getMonthName() }.flatMap { (month, checkInsGroup) ->
                    groupedItems.add(CheckInHeaderListItem(month))
                    groupedItems.addAll(checkInsGroup)
                    groupedItems
                }
            } else {
                // Also reached for an empty list, since the size check keeps first() from running;
                // the result is then just this default header.
                groupedItems.add(CheckInHeaderListItem())
                groupedItems.addAll(items)
            }
        }

        return groupedItems.toList()
    }

    private fun SafetyButtonCheckInResponse.fromModel(): CheckInRequestListItem {
        return CheckInRequestListItem(
            checkInId = checkInId,
            description = description,
            date = with(CheckInDateTimeUtils) { scheduledDateTime.parseServerDate() },
            status = status
        )
    }
}
