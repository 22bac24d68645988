/*
 * Pure helpers that convert between scrubber pixel coordinates, scroll offsets, percentages of the
 * timeline and seconds. Other helpers flatten event history into ScrubberEventHistoryItem lists
 * and format timestamps. A scroll offset of half the width marks the timeline start, and positions
 * are percentages of totalTimeSeconds.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper

import android.content.Context

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstantsColorEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.utils.VideoModalDateUtils
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.activityhistory.ScrubberEventHistoryItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.max
import kotlin.math.min

/**
 * Takes a Long remainder by an Int, so an interval of zero throws ArithmeticException. Negative
 * multiples of the interval still give a zero remainder.
 */
internal fun Long.isEvenlyDivisibleByInterval(interval: Int): Boolean {
    return this % interval == 0L
}

/**
 * Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
 */
internal fun Long.millisToSecond(): Long = this / 1000

internal fun Int.takeHalf() = this.toFloat().takeHalf()

internal fun Float.takeHalf() = this / 2

internal fun Float.addDeltaAndTakeHalf(delta: Float) = (this + delta).takeHalf()

internal fun Int.addDeltaAndTakeHalf(delta: Float) = this.toFloat().addDeltaAndTakeHalf(delta)

internal fun Float.addHalfDelta(delta: Float) = this + delta.takeHalf()

internal fun Int.getVerticalGuideOffset() = this.takePercent(20.0f)

internal fun Int.getReverseVerticalGuideOffset() = this.takeReversePercent(20.0f)

internal fun Int.addTimelineHeightAndTakeHalf() = this.addDeltaAndTakeHalf(12f)

internal fun Int.subtractTimelineHeightAndTakeHalf() =
    this.addDeltaAndTakeHalf(-12f)

internal fun Int.addDeltaVerticalGuideWidthAndTakeHalf() =
    this.addDeltaAndTakeHalf(6f)

internal fun Int.subtractDeltaVerticalGuideWidthAndTakeHalf() =
    this.addDeltaAndTakeHalf(-6f)

internal fun Int.getMarginFromMiddle(): Float = this.takePercent(10.0f)

/**
 * Starts at the middle of the height, moves down by a 10% margin, then by textSize read as a
 * percent of the height: height 100 and textSize 20 give 50 + 10 + 20 = 80.
 */
internal fun Int.getTimelineTextPositionY(textSize: Float): Float {
    return this.takeHalf() + getMarginFromMiddle() + this.takePercent(textSize)
}

internal fun Int.getTimelineIntervalPositionTop(): Float {
    return this.takeHalf() + getMarginFromMiddle()
}

internal fun Int.getTimelineIntervalPositionBottom(intervalHeightPercent: Float): Float {
    return this.takeHalf() + getMarginFromMiddle() + this.takePercent(intervalHeightPercent)
}

internal fun Float.getTimelineIntervalPositionLeft(intervalTimeScreen: Float): Float {
    return this.addHalfDelta(-intervalTimeScreen)
}

internal fun Float.getTimelineIntervalPositionRight(intervalTimeScreen: Float): Float {
    return this.addHalfDelta(intervalTimeScreen)
}

internal fun Int.takeLeftScrollLimit(): Float = this.takeHalf().toFloat()

internal fun Int.takeRightScrollLimit(totalTimeSeconds: Int, scaleFactor: Float): Float = this.takeAbsoluteRightScrollLimit(totalTimeSeconds, scaleFactor) + this.takeHalf()

/**
 * Scroll offsets run from width/2 at the timeline start down to this limit plus width/2 at its
 * end. With width 1000, total 7200 and scale 3600, the absolute limit is -2000 and the right limit
 * is -1500.
 */
internal fun Int.takeAbsoluteRightScrollLimit(totalTimeSeconds: Int, scaleFactor: Float): Float = -(totalTimeSeconds / scaleFactor) * this

/**
 * Inverse of Float.toPercentPosition: with width 1000, total 7200 and scale 3600, 50% maps to
 * -(3600/3600)*1000 + 500 = -500.
 */
internal fun Int.getPercentScrollLimit(totalTimeSeconds: Int, percentPos: Float, scaleFactor: Float): Float {
    return -(totalTimeSeconds.takePercent(percentPos) / scaleFactor) * this + this.takeHalf()
}

internal fun Float.toAbsoluteScrollFactor(scrollWidth: Int) = this - scrollWidth.takeLeftScrollLimit()

/**
 * Removes the width/2 start offset and divides by one percent of the absolute limit, and abs keeps
 * the result positive: offset -500 gives (-1000)/(-20) = 50.
 */
internal fun Float.toPercentPosition(scrollWidth: Int, totalTimeSeconds: Int, scaleFactor: Float): Float {
    return Math.abs(this.toAbsoluteScrollFactor(scrollWidth) / (scrollWidth.takeAbsoluteRightScrollLimit(totalTimeSeconds, scaleFactor) / 100))
}

internal fun Long.toAbsoluteTimeSeconds(startTimeSeconds: Long): Long {
    return this.millisToSecond() - startTimeSeconds
}

internal fun Int.takePercent(percent: Float): Float {
    return (percent / 100) * this
}

internal fun Int.takeReversePercent(percent: Float): Float {
    return ((100f - percent) / 100) * this
}

internal fun secondsToMillis(seconds: Long): Long = seconds.times(1000)

/**
 * Takes the center time in seconds minus half the width divided by scaleFactor, truncates it and
 * clamps it at 0. The end variant adds instead and clamps at the total.
 */
internal fun Int.takeVisibleStartTimeSeconds(currentPercentPos: Float, scrollWidth: Int, scaleFactor: Float): Int {
    return max((this.takePercent(currentPercentPos) - scrollWidth.takeHalf() / scaleFactor).toInt(), 0)
}

internal fun Int.takeVisibleEndTimeSeconds(currentPercentPos: Float, scrollWidth: Int, scaleFactor: Float): Int {
    return min((this.takePercent(currentPercentPos) + scrollWidth.takeHalf() / scaleFactor).toInt(), this)
}

internal fun Int.takeTimelinePositionPx(scrollWidth: Int, scaleFactor: Float, scrollFactor: Float): Float {
    return scrollWidth * (this / scaleFactor) + scrollFactor
}

internal fun Float.subtractOutlineSize() = this - 1f

internal fun Float.addOutlineSize() = this + 1f

internal fun Float.addTextMarginFromMiddle() = this + 15f

/**
 * Converts milliseconds to whole seconds before subtracting eventStartTimeMillies: 3,600,000 ms
 * with start 0 and scaleFactor 7200 gives 3600*100/7200 = 50.
 */
internal fun Long.toPercentPosition(eventStartTimeMillies: Long, scaleFactor: Int) = (((this / 1000) - eventStartTimeMillies) * 100f) / scaleFactor

/**
 * Places the position 3600 seconds before the end when scaleFactor is the whole span: 86400 gives
 * 100 - 4.17 = 95.83, and scaleFactor 0 gives negative infinity.
 */
internal fun getDefaultScrubberPositionPercent(scaleFactor: Int): Float = (100 - 3600f * 100f / scaleFactor)

/**
 * Compares exactly against cachedAbsoluteStartTimeSeconds, so computeCachedPositions must have run
 * with the same startTimeSeconds first.
 */
internal fun List<ScrubberEventHistoryItem>.containsAnEventAtCurrentTime(timeInSeconds: Long, startTimeSeconds: Long): Boolean {
    return this.any { (it.cachedAbsoluteStartTimeSeconds + startTimeSeconds) == timeInSeconds }
}

internal val tickCornersRadiusSizePx get() = 6f.takeHalf()

internal val tickOutlineCornersRadiusSizePx get() = 8f.takeHalf()

fun EventHistoryItemPresentable.toScrubberEventHistoryItem(startTimeSeconds: Long): ScrubberEventHistoryItem {
    return ScrubberEventHistoryItem(
        this.eventDateParsed.time.toAbsoluteTimeSeconds(startTimeSeconds),
        this.eventDateParsed.time,
        GlyphConstantsColorEnum.getColor(getEventGlyph(this))
    )
}

/**
 * Flattens days, then time groups, then events, keeping that order. An empty input gives an empty
 * list.
 */
fun List<EventHistoryDayItemPresentable>.toScrubberEventHistoryItemList(startTimeSeconds: Long): ArrayList<ScrubberEventHistoryItem> {
    val scrubberList = arrayListOf<ScrubberEventHistoryItem>()
    this.forEach {
        it.timeGroups.forEach { timeGroup ->
            timeGroup.events.forEach { item ->
                scrubberList.add(item.toScrubberEventHistoryItem(startTimeSeconds))
            }
        }
    }
    return scrubberList
}

/**
 * Caches the absolute start time of each event.
 */
fun List<ScrubberEventHistoryItem>.computeCachedPositions(startTimeSeconds: Long) {
    // Changes each item in place, so it must be rerun whenever startTimeSeconds changes, or the
    // cached positions and containsAnEventAtCurrentTime go stale.
    this.forEach { scrubberEventHistoryItem ->
        scrubberEventHistoryItem.cachedAbsoluteStartTimeSeconds = scrubberEventHistoryItem.eventStartTimeMillis.toAbsoluteTimeSeconds(startTimeSeconds)
    }
}

@Suppress("MagicNumber")
fun Long.isDivisibleBy(x: Int): Boolean = this % x == 0L

/**
 * Builds a new formatter on each call and sets the zone before formatting, so the output follows
 * currentTimeZone rather than the device default.
 */
fun Long.dateAsString(context: Context, currentTimeZone: TimeZone): String {
    val date = Date(this)
    val format = SimpleDateFormat(VideoModalDateUtils.provideVideoPlayerDatePattern(context), Locale.US)
    format.timeZone = currentTimeZone
    return format.format(date)
}

fun Long.getCurrentSelectedTimeString(context: Context, currentTimeZone: TimeZone): String {
    val format = SimpleDateFormat(VideoModalDateUtils.provideTalkBackScrubberDateTimePattern(context), Locale.US)
    format.timeZone = currentTimeZone
    return format.format(Date(this))
}
