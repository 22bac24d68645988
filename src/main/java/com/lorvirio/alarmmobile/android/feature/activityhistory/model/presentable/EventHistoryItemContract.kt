/*
 * Defines the read-only shape of one activity-history event, extending the recent-event view, with
 * a built-in ordering. Implementations supply raw event fields, video and clip details and the
 * associated device flags, and compareTo gives every implementation the same sort rule.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import java.util.Date

interface EventHistoryItemContract : Comparable<EventHistoryItemContract> , RecentEventItem {
    val eventDateParsed: Date
    val eventId: Long
    val eventDate: String?
    val commandStatus: CancelableCommandStatusEnum
    val eventSource: String?
    val eventTypeId: Int
    val eventSubtype: Int
    val deviceType: Int
    val deviceDescription: String?
    val eventDescription: String?
    val supportsAlarmRecap: Boolean
    val isDeleted: Boolean
    val deviceRoles: List<DeviceRoleEnum?>
    val classificationType: ClassificationCategoryTypeEnum
    val customIcon: BackendImagesEnum?
    val correlatedId: Long
    val thumbnailUrl: String?
    val uploadedFrames: IntArray
    val isSavedClip: Boolean
    fun hasLinkedVideo(): Boolean
    val videoStreamType: ContinuousVideoDeviceEnum
    val videoStreamLink: String?
    val deviceId: Int
    val associateDeviceEventInfo: AssociateDeviceEventInfoContract

    /**
     * Orders first by classificationType.importance, then by eventDateParsed. For example,
     * importance 3 against 1 returns 2, so the higher-importance item sorts later in ascending
     * order; equal importance falls back to date order, earlier first.
     */
    override fun compareTo(other: EventHistoryItemContract): Int {
        var result = this.classificationType.importance - other.classificationType.importance
        if (result == 0) {
            result = this.eventDateParsed.compareTo(other.eventDateParsed)
        }
        return result
    }
}
