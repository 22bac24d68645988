/*
 * Holds one check-in request entry, made of its id, date and description, with hand-written value
 * equality. Two items are equal only when all three fields match, and hashCode mixes the same
 * three fields so that equal items hash alike.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet

import java.util.Date

class CheckInRequestInfoItem (val checkInId: Int,
                              val date: Date,
                              val description: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInRequestInfoItem) return false

        if (checkInId != other.checkInId) return false
        if (date != other.date) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the id and folds in each field as 31 times the running value plus its hash;
        // for id 2 and field hashes 5 and 7 this gives 2, then 67, then 2084.
        var result = checkInId
        result = 31 * result + date.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckInRequestInfoItem(checkInId=$checkInId, date=$date, description=$description)"
    }
}
