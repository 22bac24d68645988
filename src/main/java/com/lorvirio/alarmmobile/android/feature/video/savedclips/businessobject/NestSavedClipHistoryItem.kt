/*
 * Adapts a Nest event session into the SavedClip gallery model by mapping its raw string fields
 * onto the interface properties. The description getter builds a short readable label from the
 * event names, and a secondary constructor builds a bare item from a notification.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.lorvirio.alarmmobile.android.NotificationContent
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class NestSavedClipHistoryItem(
    private val deviceName: String = "",
    private val eventSessionId: String = "",
    private val startTime: String = "",
    private val endTime: String = "",
    private val events: List<String> = emptyList(),
    private val previewUrl: String = "",
    private val manifestUrl: String = ""
) : SavedClip {

    /**
     * eventId always returns -1; the clip's identity comes from eventSessionId through
     * eventIdString.
     */
    override val eventId: Long
        get() = -1

    override val eventIdString
        get() = eventSessionId

    override val type: GalleryItemTypeEnum
        get() = GalleryItemTypeEnum.NEST_CLIP_ITEM

    override val cameraName
        get() = deviceName

    override val description
        get() = events
            .map {
                // Keep only the last segment of each event name
                it.substringAfterLast(".")
                    .mapToDoorbellIfChime()
                    // Nest reports events in short format like OnePerson, but we need to show One Person
                    .replace("([a-z])([A-Z])".toRegex()) { result ->
                        "${result.value[0]} ${result.value[1]}"
                    }
            }.removeUnknowns().removeMotion().let {
                // Example: events a.OnePerson, a.Motion, a.OnePerson, a.Vehicle become One Person,
                // Motion, One Person, Vehicle; dropping Motion leaves three entries, so the result
                // is "One Person, Vehicle".
                if (it.size > 1) {
                    // Take maximum two different events to display
                    mutableListOf(it.first()).apply {
                        // If every entry equals the first, only that one label is shown, so
                        // duplicates never appear twice.
                        it.firstOrNull { item -> item != this.first() }
                            ?.let { other -> this.add(other) }
                    }.joinToString(separator = ", ")
                } else it.joinToString()
            }

    override val dateParsed: Date
        get() = BaseDateUtils.parseGmtXmlDate(startTime)

    override val stringDate
        get() = startTime

    override val playClipUrl: String
        get() = manifestUrl

    override val thumbnailUrl
        get() = previewUrl

    /**
     * Only the session id and the date come from the notification: a null session id becomes an
     * empty string, start and end get the same date, and the other fields keep their empty
     * defaults.
     */
    constructor(notificationContent: NotificationContent) : this(
        eventSessionId = notificationContent.cloudEventSessionId ?: "",
        startTime = notificationContent.date,
        endTime = notificationContent.date
    )

    // Motion events are dropped only when other events remain
    private fun List<String>.removeMotion(): List<String> {
        return filter { !it.lowercase(Locale.ENGLISH).contains("motion") }.ifEmpty { this }
    }

    /**
     * Unlike removeMotion this can return an empty list, and then description is an empty string.
     */
    private fun List<String>.removeUnknowns(): List<String> {
        return filter { !it.lowercase(Locale.ENGLISH).contains("unknown") }
    }

    //Show Nest's Chime event as Doorbell
    private fun String.mapToDoorbellIfChime() = when(this) {
        "Chime" -> "Doorbell"
        else -> this
    }
}
