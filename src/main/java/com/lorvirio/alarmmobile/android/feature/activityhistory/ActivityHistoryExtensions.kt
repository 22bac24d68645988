/*
 * Binds activity-history timeline entries to their views and supplies the helpers the timeline
 * needs around them. The single-event binders fill in name, status, time and glyph. They then pass
 * the thumbnail through setThumbnailImage and setThumbnailClickBehavior and the card through
 * setActionSheet. Flags in TimelineEventViewParams and permission checks on the multi-system
 * access manager decide which click, if any, each view gets. The other helpers format dates, parse
 * event comments, find and scroll to the item closest to a timestamp, reverse day, group and event
 * order, and build thumbnail URLs. There are no top-level properties; every function works only on
 * its arguments and the views it is given.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstantsColorEnum
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.EventGroupDates
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityIntervalItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineSingleEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.VideoTimelineDateHeaderItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryDayItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmRecapReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnumPresentable
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.getImageSensorTimeFormatted
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewFootageFromSdReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewSvrClipsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.google.android.material.card.MaterialCardView

import eu.davidea.flexibleadapter.items.IFlexible

import java.net.URI
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.abs

/**
 * Top-level extension functions. To access these, import like this:
 * import com.lorvirio.alarmmobile.android.feature.activityhistory.downloadThumbnail
 *
 * @param relatedPresenter Optional presenter notified when the thumbnail load completes.
 */
fun TimelineThumbnailHolderBinding.downloadThumbnail(
        imageUrl: ImageUrl?,
        relatedPresenter: SelectableEventHistoryTimelinePresenter?) {
    // A null URL does nothing at all: the progress bar, listener and image view are left as they
    // were, so callers hide the holder themselves when there is no URL.
    imageUrl?.let {
        imageUrl
                .downloadDrawableWith(timelineEventThumbnail.context)
                .loadingViews(timelineEventThumbnailProgressBar)
                .crossFade()
                .onComplete(object : ImageLoader.OnCompleteListener<Boolean> {
                    override fun onComplete(result: Boolean) {
                        // Only the ActivityHistoryTimelinePresenter subtype hears about load
                        // completion; any other SelectableEventHistoryTimelinePresenter, or null,
                        // gets the image with no callback.
                        if (relatedPresenter is ActivityHistoryTimelinePresenter) {
                            relatedPresenter.onThumbnailLoadComplete(result)
                        }
                    }
                })
                .into(timelineEventThumbnail)
    }
}

/**
 * The tint comes from GlyphConstantsColorEnum, keyed by the same drawable id as the icon, and is
 * resolved into a colour int through the view's context.
 */
fun ImageView.setEventIcon(iconResId: Int) {
    val iconDrawable = ContextCompat.getDrawable(context, iconResId)
    setImageDrawable(iconDrawable)
    BaseBrandingUtils.setImageViewTint(
            this, context.getColor(GlyphConstantsColorEnum.getColor(iconResId)))
}

/**
 * Binds a standalone content layout in a fixed order: texts and glyph first, then the thumbnail
 * image, then a reset of the inline clip container, then the thumbnail click behaviour, and last
 * the card's action sheet listener. The click handler that plays a clip inline is what makes the
 * container visible again.
 */
fun TimelineSingleEventContentBinding.updateSingleEventView(
        item: EventHistoryItemContract,
        thumbnailUrl: ImageUrl?,
        viewParams: TimelineEventViewParams,
        onVideoProgress: Int? = null,
        formattedTime: String,
) {
    root.visibility = View.VISIBLE
    timelineSingleEventName.text = item.deviceDescription
    // The description is capped at two lines unless extendDescription is set.
    timelineSingleEventStatus.let { eventStatus ->
        setStatusText(
                eventStatus,
                item.eventDescription,
                viewParams.extendDescription)
    }
    timelineSingleEventTime.text = formattedTime
    timelineSingleEventGlyph.let { glyph ->
        glyph.visibility = View.VISIBLE
        glyph.setEventIcon(getEventGlyph(item))
    }

    // The whitespace is only shown when the thumbnail shrinks in landscape
    timelineSingleEventThumbnailWhitespace?.visibility =
            if (viewParams.shrinkThumbnailInLandscape) View.VISIBLE else View.GONE


    // The thumbnail holder is nullable, so a layout variant without it skips both the image load
    // and the click wiring.
    timelineSingleEventThumbnail?.let { thumbnailContent ->
        setThumbnailImage(thumbnailContent, viewParams.presenter, thumbnailUrl)
    }

    // Hidden on every bind so a view that showed a playing clip for an earlier item starts again
    // with the thumbnail.
    timelineSingleEventClipContainer.visibility = View.GONE

    timelineSingleEventThumbnail?.let { thumbnailContent ->
        setThumbnailClickBehavior(
                binding = thumbnailContent,
                contentBinding = this,
                thumbnailUrl = thumbnailUrl,
                eventHistoryItem = item,
                viewParams = viewParams,
                onVideoProgress = onVideoProgress)
    }

    // Set on the root after the thumbnail, so the card and the thumbnail can carry different
    // listeners.
    root.setActionSheet(item, thumbnailUrl, viewParams)
}


/**
 * Chooses one of two layouts inside the card. The saved-clip layout is used only in the video
 * screen, for a saved clip that has a thumbnail URL. Every other case, including a saved clip
 * without a URL, uses the standard content layout. The layout not chosen is hidden so that only
 * one shows.
 */
fun TimelineSingleEventItemBinding.updateSingleEventView(
        item: EventHistoryItemContract,
        thumbnailUrl: ImageUrl?,
        viewParams: TimelineEventViewParams,
        videoFeedPlaybackResumeOffset: Int? = null,
        formattedTime: String,
        onVideoProgress: Int? = null) {

    // Alarm events get a red border; all other cards get the standard border.
    root.run {
        setAlarmEventBorder(item.eventSource == "A")
    }

    // All three conditions must hold; for example, a saved clip with a URL shown outside the video
    // screen still takes the standard branch.
    if(viewParams.isInVideoScreen && item.isSavedClip && thumbnailUrl != null ){
        timelineSingleEventContent.root.visibility = View.GONE

        timelineSavedClipContent.run {
            root.visibility = View.VISIBLE
            timelineSingleEventName.text = item.deviceDescription
            timelineSingleEventStatus.let { eventStatus ->
                setStatusText(
                    eventStatus,
                    item.eventDescription,
                    viewParams.extendDescription)
            }
            timelineSingleEventTime.text = formattedTime
            // The saved-clip layout loads its thumbnail but gets no inline or fullscreen thumbnail
            // click; only the root action sheet listener applies.
            timelineSavedClipThumbnail?.let { thumbnailContent ->
                setThumbnailImage(thumbnailContent, viewParams.presenter, thumbnailUrl)
            }
            root.setActionSheet(item, thumbnailUrl, viewParams)
        }
    } else {
        // Explicitly hidden because the same binding may have shown the saved-clip layout on an
        // earlier bind.
        timelineSavedClipContent.root.visibility = View.GONE

        timelineSingleEventContent.run {
            timelineSingleEventStatus.let { eventStatus ->
                setStatusText(
                    eventStatus,
                    item.eventDescription,
                    viewParams.extendDescription)
            }
            // When alarm recap applies, a click opens the recap instead of the action sheet, and
            // the recap label replaces the description.
            if(viewParams.presenter is ActivityHistoryTimelinePresenter
                && shouldShowAlarmRecap(item)){
                // This listener replaces the action sheet one, so a recap-eligible event opens
                // only the recap.
                root.setOnClickListener {
                    (viewParams.presenter as ActivityHistoryTimelinePresenter)
                        .onAlarmRecapEventSelected(item, thumbnailUrl, viewParams)
                }
                // Overwrites the text set just above but keeps the maxLines that setStatusText
                // chose.
                timelineSingleEventStatus.text = root.context.getString(R.string.alarm_recap_activity_description)
            } else {
                root.setActionSheet(item, thumbnailUrl, viewParams)
            }

            root.visibility = View.VISIBLE
            timelineSingleEventName.text = item.deviceDescription
            timelineSingleEventTime.text = formattedTime
            timelineSingleEventGlyph.run {
                visibility = View.VISIBLE
                setEventIcon(getEventGlyph(item))
            }

            // The whitespace is only shown when the thumbnail shrinks in landscape
            timelineSingleEventThumbnailWhitespace?.visibility =
                if (viewParams.shrinkThumbnailInLandscape
                ) View.VISIBLE else View.GONE

            // Same thumbnail, reset and click sequence as the content-binding overload; here the
            // playback resume offset is passed on as well.
            timelineSingleEventThumbnail?.let { thumbnailContent ->
                setThumbnailImage(thumbnailContent, viewParams.presenter, thumbnailUrl)
            }

            timelineSingleEventClipContainer.visibility = View.GONE

            timelineSingleEventThumbnail?.let { thumbnailContent ->
                setThumbnailClickBehavior(
                    binding = thumbnailContent,
                    contentBinding = this,
                    thumbnailUrl = thumbnailUrl,
                    eventHistoryItem = item,
                    viewParams = viewParams,
                    videoFeedPlaybackResumeOffset = videoFeedPlaybackResumeOffset,
                    onVideoProgress = onVideoProgress
                )
            }
        }
    }
}

private fun shouldShowAlarmRecap(
    eventHistoryItem: EventHistoryItemContract,
): Boolean{
    // Both the account-level recap permission and the item's own flag are required. A fresh
    // MultiSystemAccessManager is built on each call.
    return (MultiSystemAccessManager().hasSufficientPermissions(
        AlarmRecapReadPermissionChecker()) && eventHistoryItem.supportsAlarmRecap)
}


private fun MaterialCardView.setAlarmEventBorder(shouldAddBorder: Boolean) {
    // Both branches set colour and width, so a card bound earlier as an alarm loses its red border
    // when it is rebound to another event.
    if (shouldAddBorder) {
        strokeColor = ContextCompat.getColor(context, CommonUiR.color.adc_accent_red)
        strokeWidth = resources.getDimensionPixelSize(CommonUiR.dimen.stroke_width_rounded_rectangle)
    } else {
        strokeColor = ContextCompat.getColor(context, R.color.transparent)
        strokeWidth = resources.getDimensionPixelSize(CommonUiR.dimen.standard_card_border_width)
    }
}

/**
 * The first matching case wins: a linked video, an undeleted item whose source is exactly "I"
 * (case-sensitive), the account having continuous recording or SVR, or any thumbnail URL. When
 * none of these match, no sheet is shown.
 */
private fun EventHistoryItemContract.shouldShowActionSheet(
        thumbnailUrl: ImageUrl?,
        hasVideoStreamContinuousRecordingOrSvr: Boolean
): Boolean {
    return when {
        this.hasLinkedVideo() -> true
        this.eventSource.equals("I", ignoreCase = false) && !this.isDeleted -> true
        hasVideoStreamContinuousRecordingOrSvr -> true
        thumbnailUrl != null -> true
        else -> false
    }
}

/**
 * Picks how a thumbnail tap behaves, and the order of the cases matters. Without a URL or without
 * continuous recording or SVR, a tap always does nothing. Inside alarm recap the tap always opens
 * fullscreen, even for the listed type ids. Otherwise inline playback is offered only in portrait
 * and not for ids 99 or 580. For example, id 546 in recap gives VIEW_FULLSCREEN, but outside recap
 * it gives NONE; any id in landscape outside recap gives NONE.
 */
private fun getThumbnailPlaybackType(
        viewParams: TimelineEventViewParams,
        thumbnailUrl: ImageUrl?,
        orientation: Int,
        eventTypeId: Int
): ThumbnailPlaybackTypeEnum =
        when {
            thumbnailUrl == null || !viewParams.hasContinuousRecordingOrSvr -> {
                ThumbnailPlaybackTypeEnum.NONE
            }
            viewParams.isInAlarmRecap -> {
                ThumbnailPlaybackTypeEnum.VIEW_FULLSCREEN
            }
            eventTypeId == 546
                    || eventTypeId == 568
                    || eventTypeId == 547
                    || eventTypeId == 307 -> {
                ThumbnailPlaybackTypeEnum.NONE
            }
            orientation == Configuration.ORIENTATION_PORTRAIT
                    && eventTypeId != 99
                    && eventTypeId != 580
            -> {
                ThumbnailPlaybackTypeEnum.INLINE_PLAYBACK
            }
            else -> {
                ThumbnailPlaybackTypeEnum.NONE
            }
        }

/**
 * Formats the event date using the default date format.
 */
fun EventHistoryItemContract.getDateFormattedOnly(context: Context): String =
        AlarmDateUtils.getDateFormat(context, eventDateParsed.time)

/**
 * Same as the overload above but formats in the given zone instead of the default.
 */
fun EventHistoryItemContract.getDateFormattedOnly(context: Context, timeZone: TimeZone): String =
        AlarmDateUtils.getDateFormat(context, eventDateParsed.time, timeZone)

/**
 * Falls back to the zone from AlarmDateUtils.getTimeZone(), so both overloads share one formatter.
 */
fun EventHistoryItemContract.getTimeFormatted(context: Context): String =
    getTimeFormatted(context, AlarmDateUtils.getTimeZone())

fun EventHistoryItemContract.getTimeFormatted(context: Context, timeZone: TimeZone): String =
    getImageSensorTimeFormatted(context, eventDateParsed.time, timeZone)

/**
 * Returns null for a null or empty comment and when parsing throws. Otherwise the comment is
 * treated as a URL query string.
 */
fun parseEventComment(eventComment: String?): Map<String, String>? {
    return if (eventComment != null && eventComment.isNotEmpty()) {

        try {
            // A leading "?" makes the text a query-only relative URI, and spaces become "+"
            // because java.net.URI rejects raw spaces; "a=1 b=2" becomes "?a=1+b=2".
            val urlStringFormatted = "?${eventComment.replace(" ", "+")}"
            val uri = URI(urlStringFormatted)
            StringUtils.splitQueryParameters(uri.toString())
        } catch (e: Exception) {
            // A comment with other illegal URI characters makes the constructor throw; the error
            // is only logged, and the caller gets null.
            BaseLogger.e(e.message)
            null
        }
    } else {
        null
    }
}

/**
 * Writes one formatted time when the start and end of a group format alike, and a start–end range
 * when they do not.
 */
fun updateTimestamp(context: Context, textView: TextView, dates: EventGroupDates, timeZone:TimeZone) {
    val startDate =
            SavedClipDateUtils.getSavedClipFilterTimeFormatted(context, dates.startDate, timeZone)
    val endDate =
            SavedClipDateUtils.getSavedClipFilterTimeFormatted(context, dates.endDate, timeZone)

    // The formatted strings are compared, not the dates, so two different instants that format the
    // same show a single time.
    textView.text = if (startDate == endDate) {
        startDate
    } else {
        String.format(context.getString(R.string.activity_history_date_range), startDate, endDate)
    }
}

/**
 * If extendDescription is true, the description text has no limit on its line count.
 * If extendDescription is false, maxLines is set to 2.
 */
private fun setStatusText(
        eventStatus: TextView,
        eventDescription: String?,
        extendDescription: Boolean
) =
        eventStatus.run {
            text = eventDescription
            // Integer.MAX_VALUE in effect removes the line limit.
            maxLines = when {
                extendDescription -> Integer.MAX_VALUE
                else -> 2
            }
        }

/**
 * Makes the layout open the event's action sheet on click when the event supports one;
 * otherwise the layout is made non-clickable.
 */
fun ConstraintLayout.setActionSheet(
    item: RecentEventItem,
    thumbnailUrl: ImageUrl?,
    viewParams: TimelineEventViewParams,
) {
    // The item must be an EventHistoryItemContract in every case. The smart cast after the
    // is-check is what allows the extension call; alwaysShowActionSheet then skips the per-item
    // test.
    if (item is EventHistoryItemContract && (viewParams.alwaysShowActionSheet ||
                item.shouldShowActionSheet(
                    thumbnailUrl,
                    viewParams.hasContinuousRecordingOrSvr,
                ))) {
        // A null presenter leaves the card clickable but with no effect when tapped.
        setOnClickListener { viewParams.presenter?.onEventSelected(item, thumbnailUrl) }
    } else {
        setOnClickListener(null)
        // Must come after setOnClickListener, because Android's setOnClickListener turns clickable
        // back on even when it is given null.
        isClickable = false
    }
}


private fun setThumbnailImage(
    binding: TimelineThumbnailHolderBinding,
    presenter: SelectableEventHistoryTimelinePresenter?,
    thumbnailUrl: ImageUrl?,
) = binding.run {

    // Hiding the holder when there is no URL matters because downloadThumbnail does nothing for
    // null and would leave an earlier image showing.
    if (thumbnailUrl != null) {
        root.visibility = View.VISIBLE
        downloadThumbnail(thumbnailUrl, presenter)
    } else {
        root.visibility = View.GONE
    }
}

/**
 * Wraps logic for determining the thumbnail's behavior on click.
 */
private fun setThumbnailClickBehavior(
    binding: TimelineThumbnailHolderBinding,
    contentBinding: TimelineSingleEventContentBinding,
    eventHistoryItem: EventHistoryItemContract,
    viewParams: TimelineEventViewParams,
    videoFeedPlaybackResumeOffset: Int? = null,
    thumbnailUrl: ImageUrl?,
    onVideoProgress: Int? = null,
) = binding.run {
    // The orientation is read from the view's current configuration at bind time, so a rotation
    // changes the result only when the item is bound again.
    val thumbnailPlaybackType =
        getThumbnailPlaybackType(
            viewParams,
            thumbnailUrl,
            root.resources.configuration.orientation,
            eventHistoryItem.eventTypeId)

    // Any of these conditions leaves the thumbnail inert, with the same listener-then-clickable
    // order as in setActionSheet.
    if (thumbnailPlaybackType == ThumbnailPlaybackTypeEnum.NONE || thumbnailUrl == null
        || !viewParams.hasContinuousRecordingOrSvr) {
        root.run {
            setOnClickListener(null)
            isClickable = false
        }

    } else {
        when (thumbnailPlaybackType) {
            ThumbnailPlaybackTypeEnum.INLINE_PLAYBACK -> {
                root.setOnClickListener {
                    // The container is revealed and the thumbnail made INVISIBLE rather than GONE,
                    // so the layout keeps its size while the clip plays.
                    contentBinding.timelineSingleEventClipContainer.visibility = View.VISIBLE
                    binding.timelineEventThumbnail.visibility = View.INVISIBLE
                    // With no inlineVideoClipHelper, the tap still swaps the thumbnail for an
                    // empty clip container and plays nothing.
                    viewParams.inlineVideoClipHelper?.playInlineVideoClip(
                            eventHistoryItem,
                            contentBinding,
                            videoFeedPlaybackResumeOffset,
                            onVideoProgress)
                }
            }
            ThumbnailPlaybackTypeEnum.VIEW_FULLSCREEN -> {
                root.setOnClickListener {
                    viewParams.presenter?.onEventSelected(eventHistoryItem, thumbnailUrl)
                }
            }
            else -> {
                // Do nothing
            }
        }

    }
}

        /**
 * Generates the timeline text for the supplied date, in the appropriate format.
 */
fun Context.generateTextForTimeline(date: Date, timeZone: TimeZone): String {
    return when {
        // Compares calendar days in the given zone: today, then yesterday (now minus one day),
        // then a full formatted date for anything older or in the future.
        AlarmDateUtils.sameDay(date, Date(), timeZone) -> getString(R.string.time_frame_today)
        AlarmDateUtils.sameDay(date, AlarmDateUtils.addDate(Date(), Calendar.DATE, -1), timeZone) -> {
            getString(R.string.time_frame_yesterday)
        }
        else -> {
            AlarmDateUtils.getHistoryDateFormatted(this, date.time, timeZone)
        }
    }
}

/**
 * Extracts the time out of a flexible item where possible.
 */
fun IFlexible<*>.extractTime(): Long {
    // Item types that carry no time, and interval items without dates, give 0. This ranks them as
    // far from any recent timestamp in the closest-item search.
    return when (val item = this) {
        is VideoTimelineDateHeaderItem ->
            item.getHeaderDate().time

        is TimelineSingleEventItem ->
            item.eventHistoryItem.eventDateParsed.time

        is TimelineMultipleEventsItem ->
            item.dates.startDate.time

        is TimelineNoActivityItem ->
                item.date

        is TimelineNoActivityIntervalItem -> {
                val dates = item.dates
                if(dates != null)
                    dates.startDate.time
                else
                    0
        }
        else ->
            // No date was found.
            0
    }
}

/**
 * Finds the index of the value closest to [original] in a list.
 */
fun List<Long>.closestIndex(original: Long): Int {
    // Picks the smallest absolute distance, and the first index wins a tie. For [10, 20, 30] and
    // 24 the distances are 14, 4 and 6, so the result is 1; for 15 it is 0. It throws on an empty
    // list.
    return withIndex().minBy {
        abs(original - it.value)
    }.index
}

/**
 * Finds the closest item index to [original] inside a list of items.
 */
fun List<IFlexible<*>>.getClosestItemPosition(original: Long): Int? {
    return when {
        // The empty check is needed because closestIndex throws on an empty list; callers get null
        // instead.
        isEmpty() -> null
        else -> {
            map { item ->
                // For timelines, we'll have to grab the time out of each type of event.
                item.extractTime()
            }.closestIndex(original)
        }
    }
}

/**
 * Expands the item at [position] if it groups multiple events, so more events are shown
 * without any scrolling in the timeline.
 */
fun List<IFlexible<*>>.expandItemAtPosition(position: Int) {
    // Out-of-range positions, negative ones included, are ignored silently.
    val safeIndex = position <= size - 1 && position >= 0

    if (safeIndex) {
        get(position)?.let { item ->
            when (item) {
                is TimelineMultipleEventsItem -> {
                    // Only the flag is set; redrawing the row is left to whoever owns the adapter.
                    item.expanded = true
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}

fun RecyclerView.smoothSnapToPosition(
    position: Int,
    snapMode: Int = LinearSmoothScroller.SNAP_TO_START): LinearSmoothScroller {
    // The returned scroller is the one started, so a caller can inspect or stop it; with no layout
    // manager it is returned but never started.
    return object : LinearSmoothScroller(context) {

        /**
         * Only vertical snapping is overridden, so SNAP_TO_START aligns the target row's top with
         * the list's top.
         */
        override fun getVerticalSnapPreference(): Int {
            return snapMode
        }
    }.apply {
        targetPosition = position
    }.also { smoothScroller ->
        layoutManager?.startSmoothScroll(smoothScroller)
    }
}

/**
 * Reverses three levels: days, the time groups in each day, and the events in each group.
 * reversed() builds a new outer list but keeps the same day objects, which are changed in place,
 * so the caller's original list also sees the reversed groups and events.
 */
fun List<EventHistoryDayItem>.reverseHistoryDays() = reversed().onEach {
    it.timeGroups = it.timeGroups.reversed().toMutableList()
    it.timeGroups.onEach { timeGroup ->
        timeGroup.events = timeGroup.events.reversed()
    }
}

/**
 * Two calendar months back, the default start of a history load.
 */
fun Date.getDefaultLoadingDatePast(): Date {
    return AlarmDateUtils.addDate(this, Calendar.MONTH, -2)
}

/**
 * Two minutes after this date; paired with the past variant, it makes a four-minute window around
 * an event time.
 */
fun Date.getDefaultIntentDateFuture(): Date {
    return AlarmDateUtils.addDate(
            this, Calendar.MINUTE,
            2)
}

fun Date.getDefaultIntentDatePast(): Date {
    return AlarmDateUtils.addDate(
            this, Calendar.MINUTE,
            -2)
}

/**
 * && binds tighter than ||, so any non-blank thumbnail URL is enough. Otherwise only an undeleted
 * item of type 99 qualifies, and only with image-sensor read permission.
 */
fun EventHistoryItem.hasThumbnail(msaManager: IMultiSystemAccessManager): Boolean {
    return thumbnailUrl.isNullOrBlank().not() ||
            eventTypeId == 99 &&
            msaManager.hasSufficientPermissions(ImageSensorReadPermissionChecker()) &&
            !isDeleted
}

fun EventHistoryItemContract.buildThumbnailUrl(
    customerId: Int,
    manager: IMultiSystemAccessManager,
    urlBuilder: UrlBuilder,
): ImageUrl? {
    return when {
        // An empty URL falls through to the next case; the !! is safe because the check just above
        // rules out null.
        thumbnailUrl.isNullOrEmpty().not() -> {
            urlBuilder.getVideoClipFrameUrl(
                customerId,
                thumbnailUrl!!,
                false,
            )
        }
        // The permission is checked for the given customer, unlike hasThumbnail, which checks at
        // account level.
        eventTypeId == 99 &&
                manager.hasSufficientPermissionsForCustomerId(
                    ImageSensorReadPermissionChecker(),
                    customerId,
                ) && !isDeleted -> {
            // Uses the first uploaded frame, or 0 when none were uploaded, so an empty frame list
            // still yields a URL.
            urlBuilder.getImageSensorEventUrl(
                customerId,
                correlatedId,
                if (uploadedFrames.size > 0) uploadedFrames[0] else 0,
                false,
            )
        }
        else -> null
    }
}

fun IMultiSystemAccessManager.hasContinuousRecordingOrSvr(customerId: Int): Boolean {
    // Either permission is enough, and the SVR check runs first.
    return hasSufficientPermissionsForCustomerId(
            ViewSvrClipsReadPermissionChecker(),
            customerId,
    ) || hasSufficientPermissionsForCustomerId(
            ViewFootageFromSdReadPermissionChecker(),
            customerId,
    )
}

fun TimelineCancelableEventContentBinding.updateView(item: EventHistoryItemPresentable, expanded: Boolean, time: String) {
    val presentableItem = item
    val itemContext = root.context

    timelineCancelableEventDevice.text = presentableItem.deviceDescription
    timelineCancelableEventDesc.text = presentableItem.eventDescription
    // Same two-line cap as setStatusText, driven here by the expanded flag.
    timelineCancelableEventDesc.maxLines = if (expanded) Integer.MAX_VALUE else 2
    timelineCancelableEventTime.text = time

    val commandStatus = presentableItem.commandStatus
    timelineCancelableEventGlyph.run {
        val glyphId = getEventGlyph(presentableItem)
        setImageResource(glyphId)
        // A canceled command shows a gray glyph whatever the glyph's usual colour; every other
        // status keeps the colour mapped from the glyph id.
        val tintColor = if (commandStatus == CancelableCommandStatusEnum.CANCELED) {
            CommonUiR.color.gray_80
        } else {
            GlyphConstantsColorEnum.getColor(glyphId)
        }
        BaseBrandingUtils.setImageViewTint(
                this, itemContext.getColor(tintColor)
        )
    }

    timelineCancelableEventStatusPill.run {
        CancelableCommandStatusEnumPresentable.run {
            // Each resource is optional per status; when one is null, that text or tint is left as
            // it was.
            commandStatus.stringRes()?.let { setText(itemContext.getString(it)) }
            commandStatus.colorRes()?.let { background.setTint(itemContext.getColor(it)) }
        }
    }

    timelineCancelableEventSecondaryGlyph.run {
        CancelableCommandStatusEnumPresentable.run {
            // Icon and tint are set separately, so a status with a colour but no icon re-tints
            // whichever icon is already there.
            commandStatus.iconRes()?.let { setImageResource(it) }
            commandStatus.colorRes()?.let { BaseBrandingUtils.setImageViewTint(timelineCancelableEventSecondaryGlyph, itemContext.getColor(it)) }
        }
    }
}

/**
 * True only for type ids 76 and 99.
 */
fun isPendingUploadEvent(eventTypeId: Int): Boolean =
    eventTypeId == 76 || eventTypeId == 99
