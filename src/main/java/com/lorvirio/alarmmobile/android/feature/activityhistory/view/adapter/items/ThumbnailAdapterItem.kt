/*
 * Immutable value holder for one event thumbnail, with field-by-field equality, a matching hash
 * and a readable string form.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import com.lorvirio.alarmmobile.util.images.ImageUrl

class ThumbnailAdapterItem(
    val eventId: Long,
    val thumbnailUrl: ImageUrl?,
    val correlatedId: Long,
    val eventType: Int,
    val deviceId: Int,
    val deviceTypeId: Int
) {

    /**
     * Items are equal only when all six fields match, and two null thumbnailUrl values count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ThumbnailAdapterItem -> false
            eventId != other.eventId -> false
            thumbnailUrl != other.thumbnailUrl -> false
            correlatedId != other.correlatedId -> false
            eventType != other.eventType -> false
            deviceId != other.deviceId -> false
            deviceTypeId != other.deviceTypeId -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Folds the same six fields in the same order with the usual 31 multiplier, so equal items
        // hash alike; for eventId 1 and every other field 0 or null, the result is 28629151.
        var result = eventId.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + correlatedId.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + deviceTypeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThumbnailAdapterItem(" +
                "eventId=$eventId, " +
                "thumbnailUrl=$thumbnailUrl, " +
                "correlatedId=$correlatedId, " +
                "eventType=$eventType, " +
                "deviceId=$deviceId, " +
                "deviceTypeId=$deviceTypeId" +
                ")"
    }
}
