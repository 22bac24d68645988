/*
 * Draws and drives a horizontal video timeline scrubber on a transparent SurfaceView that sits
 * above other content, and reports the time the user selects to a ScrubberActionsListener. Loading
 * starts when both camera playback properties and stream properties have arrived;
 * validatePropertiesAndDraw then sets the timeline limits in ScrubberParams, from the camera data
 * or from a fallback window ending now. Every drawing step and gesture handler reads the shared
 * ScrubberParams: scrollFactor is the pixel offset, currentPercentPos is the selected point as a
 * percent of the timeline, and scaleFactor sets the visible span. Touch events feed scroll and
 * pinch detectors that call back into this view, which clamps the offset, updates the percent,
 * redraws and notifies the listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ScrubberState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.utils.VideoModalDateUtils
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.activityhistory.ScrubberEventHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.ScrubberCache
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.ScrubberParams
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.addDeltaVerticalGuideWidthAndTakeHalf
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.addOutlineSize
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.addTextMarginFromMiddle
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.addTimelineHeightAndTakeHalf
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.computeCachedPositions
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.dateAsString
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getCurrentSelectedTimeString
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getDefaultScrubberPositionPercent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getPercentScrollLimit
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getReverseVerticalGuideOffset
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.tickCornersRadiusSizePx
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.tickOutlineCornersRadiusSizePx
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getTimelineIntervalPositionBottom
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getTimelineIntervalPositionLeft
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getTimelineIntervalPositionRight
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getTimelineIntervalPositionTop
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getTimelineTextPositionY
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.getVerticalGuideOffset
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.isEvenlyDivisibleByInterval
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.millisToSecond
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.secondsToMillis
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.subtractDeltaVerticalGuideWidthAndTakeHalf
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.subtractOutlineSize
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.subtractTimelineHeightAndTakeHalf
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeHalf
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeLeftScrollLimit
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takePercent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeRightScrollLimit
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeTimelinePositionPx
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeVisibleEndTimeSeconds
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.takeVisibleStartTimeSeconds
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.toAbsoluteTimeSeconds
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.toPercentPosition
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.toScrubberEventHistoryItemList
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners.ScrubberAccessibilityDelegate
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners.ScrubberScaleListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners.ScrubberScrollListener
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Times are held as whole seconds, either absolute from params.startTimeSeconds or relative
 * "ticks" counted from it; getRealTime turns a tick into an absolute second.
 */
class ScrubberSurface @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    /**
     * Set by onPlaybackPropertiesLoaded and cleared by onUserCameraSelected; when its areValid()
     * is false, a fallback window is used and the timeline is drawn with the gap colour.
     */
    private var cameraPlaybackProperties: CameraPlaybackProperties? = null
    /**
     * Only checked for presence: drawing waits until this and cameraPlaybackProperties are both
     * non-null.
     */
    private var streamProperties: IStreamProperties? = null

    /**
     * Shared mutable state for every draw pass and gesture callback: limits, scroll offset,
     * percent position, scale, loading, touching and haptic flags.
     */
    private val params: ScrubberParams = ScrubberParams()
    private val scrubberCache: ScrubberCache
    /**
     * Lazy, so the listener declared below is built on first use; plain property initializers run
     * in declaration order and would read it before it exists.
     */
    private val scrubberScrollDetector: GestureDetector by lazy {
        GestureDetector(context, scrubberScrollListener)
    }
    /**
     * The listener hands each raw scroll offset to validateScrollGesture and keeps the clamped
     * value it returns; setArtificialScrollOffset lets this class move it in code.
     */
    private val scrubberScrollListener: ScrubberScrollListener by lazy {
        ScrubberScrollListener(context, ::validateScrollGesture)
    }
    private val scrubberHapticFeedbackHelper: ScrubberHapticFeedbackHelper by lazy {
        ScrubberHapticFeedbackHelper(context)
    }
    private var scrubberActionsListener: ScrubberActionsListener? = null
    /**
     * The pinch listener is given the scaleFactor held when the detector is first built, on the
     * first touch, and reports new factors to onScaleGestureDetected.
     */
    private val scrubberScaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, ScrubberScaleListener(::onScaleGestureDetected, params.scaleFactor))
    }

    /**
     * Recording gaps drawn over the timeline; onScrubberArtificialGapsUpdate appends to it and
     * updateRecordingEvents replaces it.
     */
    private val currentRecordingEvents: ArrayList<ContinuousRecordingEvent> by lazy { arrayListOf() }
    /**
     * History markers, each holding a start position relative to params.startTimeSeconds that must
     * be recomputed whenever that start changes.
     */
    private val currentHistoryEvents: ArrayList<ScrubberEventHistoryItem> by lazy { arrayListOf() }

    /**
     * Time zone used for every label, scrolling string and accessibility text; onTimeZoneUpdated
     * replaces it without a redraw.
     */
    private var unitTimeZone: TimeZone

    init {
        // Fills the parent's width and wraps its height; the draw helpers place everything from
        // measuredWidth and measuredHeight.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent pixel format plus Z-order on top let the content beneath show through
        // around the drawn timeline.
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderOnTop(true)
        // A SurfaceView skips onDraw by default; clearing this flag lets invalidate() run the
        // drawing code.
        setWillNotDraw(false)
        accessibilityDelegate = ScrubberAccessibilityDelegate()
        scrubberCache = ScrubberCache(context)

        unitTimeZone = AlarmDateUtils.getTimeZone()
    }

    /**
     * Seconds shown across the full width: 5400 divided by the zoom, so a scale factor of 2 shows
     * 2700 seconds.
     */
    private val screenVisibleTimeSeconds get() = MAX_TIME_SCREEN_VISIBILITY_SECONDS / params.scaleFactor
    /**
     * Half of the visible span as whole seconds, e.g. 1350 at scale 2, used to widen the drawn
     * tick range on both sides.
     */
    private val halfScreenVisibleTimeSeconds get() = (MAX_TIME_SCREEN_VISIBILITY_SECONDS / params.scaleFactor).takeHalf().toInt()
    /**
     * Selected absolute time: currentPercentPos percent of the total span, truncated to whole
     * seconds, shifted by the start, then converted to milliseconds.
     */
    private val currentSelectedTimeMillis
        get() = secondsToMillis(
            getRealTime(params.totalTimeSeconds.takePercent(params.currentPercentPos).toInt())
        )

    @MainThread
    fun onEnableScrubberVibration() {
        params.hapticFeedbackEnabled = true
    }

    @MainThread
    fun onDisableScrubberVibration() {
        params.hapticFeedbackEnabled = false
    }

    /**
     * Guide sets differ by orientation; any configuration other than landscape uses the portrait
     * list.
     */
    private fun provideTimeScaleEnumGuides(): List<TimeScaleGuideEnum> =
        when (context.resources.configuration.orientation) {
            ORIENTATION_LANDSCAPE -> scrubberCache.timelineGuidesLandscape
            else -> scrubberCache.timelineGuidesPortrait
        }

    /**
     * Returns the division of the last guide whose zoom range holds the current scale, used as the
     * step for haptic ticks; last() throws if no guide matches.
     */
    private fun provideSmallestGuideValue() =
        provideTimeScaleEnumGuides().last { it.zoomRange.contains(params.scaleFactor) }.timeDivisionSeconds

    private fun getRealTime(tick: Int) =
        tick + params.startTimeSeconds

    /**
     * Only stores the time; it is applied later by restoreCameraPlaybackTime once real limits have
     * been loaded.
     */
    @MainThread
    fun onRestoreCameraPlaybackTime(restoredRecordedTimeMillis: Long) {
        scrubberCache.artificiallyRestoredTime = restoredRecordedTimeMillis
    }

    /**
     * Runs only after real limits are set (non-zero start), then clears the stored time so it is
     * applied once. A time before the start extends the timeline backwards: with start 1000 s,
     * total 600 s and a restored 900 s, total becomes 700 and start 900. A time past the end
     * stretches total to reach it, then updateTime moves the offset there.
     */
    private fun restoreCameraPlaybackTime() {
        if (params.startTimeSeconds != 0L) {
            scrubberCache.artificiallyRestoredTime?.also {
                if (it < secondsToMillis(params.startTimeSeconds)) {
                    params.totalTimeSeconds += (secondsToMillis(params.startTimeSeconds) - it).millisToSecond().toInt()
                    params.startTimeSeconds = it.millisToSecond()
                } else if (it > secondsToMillis(params.startTimeSeconds) + secondsToMillis(params.totalTimeSeconds.toLong())) {
                    params.totalTimeSeconds = (it - secondsToMillis(params.startTimeSeconds)).millisToSecond().toInt()
                }
                updateTime(it)
            }
            scrubberCache.artificiallyRestoredTime = null
        }
    }

    /**
     * Sets real limits and places the scrubber. The previously selected absolute time is captured
     * first, because the percent is re-based against the new start and total. With no previous
     * limits (both still zero) a percent already set, for example by state restore, is kept,
     * otherwise the default position is used; with previous limits the old absolute time is
     * converted into a percent of the new range.
     */
    private fun updateTimelineLimits(startTimeSeconds: Long, totalTimeSeconds: Int) {
        val oldAbsoluteTimeSeconds =
            params.startTimeSeconds + params.totalTimeSeconds.takePercent(params.currentPercentPos)
        val oldAbsoluteTimeMillis = secondsToMillis(oldAbsoluteTimeSeconds.toLong())
        val isLoadedValidCameraLimits = params.startTimeSeconds == 0L && params.totalTimeSeconds == 0
        params.startTimeSeconds = startTimeSeconds
        params.totalTimeSeconds = totalTimeSeconds
        val isLoadingNewLimits = isLoadedValidCameraLimits && params.currentPercentPos != 0f
        scrubberScrollListener.setArtificialScrollOffset(
            measuredWidth.getPercentScrollLimit(
                totalTimeSeconds = params.totalTimeSeconds,
                percentPos = when {
                    // No previous limits but a position was already set: keep it
                    isLoadingNewLimits -> params.currentPercentPos
                    // No previous limits: use the default position
                    isLoadedValidCameraLimits -> getDefaultScrubberPositionPercent(params.totalTimeSeconds)
                    // Previous limits existed: stay on the previously selected absolute time
                    else -> oldAbsoluteTimeMillis.toPercentPosition(
                        eventStartTimeMillies = params.startTimeSeconds,
                        scaleFactor = params.totalTimeSeconds
                    )
                },
                scaleFactor = screenVisibleTimeSeconds
            )
        )

        // The listener gets the loaded interval in milliseconds, from the start to start plus
        // total.
        scrubberActionsListener?.onScrubberLoaded(
            interval = ActivityHistoryVideoTimeInterval(
                secondsToMillis(startTimeSeconds),
                secondsToMillis(startTimeSeconds + params.totalTimeSeconds)
            )
        )
        setAccessibilityDescriptionBasedOnCurrentSelectedTime()

        // History items were converted against the start held when they were added, so their
        // cached positions are rebuilt against the new start before the restored time is applied.
        currentHistoryEvents.computeCachedPositions(params.startTimeSeconds)
        restoreCameraPlaybackTime()
    }

    /**
     * Fallback when camera limits are not valid: one screen-width window ending at the current
     * time in the unit time zone, e.g. at scale 1 the start is now minus 5400 s and the total is
     * 5400 s.
     */
    private fun updateInvalidTimelineLimits() {
        val startTimeSeconds =
            Calendar.getInstance(unitTimeZone).timeInMillis.millisToSecond() - screenVisibleTimeSeconds.toInt()
        params.startTimeSeconds = startTimeSeconds
        val totalTimeSeconds = screenVisibleTimeSeconds.toInt()
        params.totalTimeSeconds = totalTimeSeconds
        scrubberScrollListener.setArtificialScrollOffset(
            measuredWidth.getPercentScrollLimit(
                totalTimeSeconds = params.totalTimeSeconds,
                percentPos = getDefaultScrubberPositionPercent(totalTimeSeconds),
                scaleFactor = screenVisibleTimeSeconds
            )
        )

        scrubberActionsListener?.onScrubberLoaded(
            interval = ActivityHistoryVideoTimeInterval(
                secondsToMillis(startTimeSeconds),
                secondsToMillis(startTimeSeconds + params.totalTimeSeconds)
            )
        )
    }

    /**
     * Returns until both property objects are present, so it can be called from either load
     * callback or from updateRecordingEvents in any order. setLoading(false) also schedules the
     * redraw.
     */
    private fun validatePropertiesAndDraw() {
        if (streamProperties == null || cameraPlaybackProperties == null) {
            return
        }

        setLoading(false)
        if (cameraPlaybackProperties != null && cameraPlaybackProperties!!.areValid()) {
            updateTimelineLimits(
                cameraPlaybackProperties!!.earliestRecordingDateSeconds,
                cameraPlaybackProperties!!.timePeriodSeconds
            )
        } else {
            updateInvalidTimelineLimits()
        }
    }

    @MainThread
    fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        cameraPlaybackProperties = playbackProperties
        validatePropertiesAndDraw()
    }

    @MainThread
    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        this.streamProperties = streamProperties
        validatePropertiesAndDraw()
    }

    /**
     * Clearing both properties makes validatePropertiesAndDraw wait until both arrive again for
     * the new camera; the loading flag switches the timeline to the loading paint.
     */
    @MainThread
    fun onUserCameraSelected() {
        currentRecordingEvents.clear()

        cameraPlaybackProperties = null
        streamProperties = null

        setLoading(true)
    }

    /**
     * Moves the scrubber to a playback time from outside, but is ignored while a finger is down so
     * playback updates do not fight the user's drag.
     */
    fun updateTime(recordedTimeMillis: Long) {
        if (!params.isTouching) {
            scrubberScrollListener.setArtificialScrollOffset(
                measuredWidth.getPercentScrollLimit(
                    totalTimeSeconds = params.totalTimeSeconds,
                    percentPos = recordedTimeMillis.toPercentPosition(
                        eventStartTimeMillies = params.startTimeSeconds,
                        scaleFactor = params.totalTimeSeconds
                    ),
                    scaleFactor = screenVisibleTimeSeconds
                )
            )
        }
    }

    private fun setLoading(shouldShow: Boolean) {
        params.isLoading = shouldShow
        invalidate()
    }

    /**
     * Replaces all markers; addHistoryEvents converts them and requests a redraw.
     */
    @MainThread
    fun updateHistoryEvents(eventHistoryItems: List<EventHistoryDayItemPresentable>) {
        currentHistoryEvents.clear()
        addHistoryEvents(eventHistoryItems)
    }

    /**
     * Items are converted relative to the current params.startTimeSeconds; if the limits change
     * later, updateTimelineLimits recomputes their positions.
     */
    @MainThread
    fun addHistoryEvents(extraEventHistoryItems: List<EventHistoryDayItemPresentable>) {
        currentHistoryEvents.addAll(extraEventHistoryItems.toScrubberEventHistoryItemList(params.startTimeSeconds))
        invalidate()
    }

    /**
     * Draw order: background, guides, then either the invalid bar or the timeline with gaps, end
     * and start limits and history markers, and finally the centre tick on top of everything.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Pixels per second of timeline, e.g. a 1080 px width at scale 1 gives 1080 / 5400 = 0.2
        // px.
        val pixelsPerTick = measuredWidth / screenVisibleTimeSeconds

        // The helper's visible window is widened by half a screen on each side, so guides and
        // labels that are partly on screen are still drawn.
        val startTick = params.totalTimeSeconds.takeVisibleStartTimeSeconds(
            currentPercentPos = params.currentPercentPos,
            scrollWidth = measuredWidth,
            scaleFactor = pixelsPerTick
        ) - halfScreenVisibleTimeSeconds

        val endTick = params.totalTimeSeconds.takeVisibleEndTimeSeconds(
            currentPercentPos = params.currentPercentPos,
            scrollWidth = measuredWidth,
            scaleFactor = pixelsPerTick
        ) + halfScreenVisibleTimeSeconds

        drawBackground(canvas)
        drawTimelineIntervals(canvas, pixelsPerTick, startTick, endTick)

        when {
            // The invalid bar is shown only for loaded, invalid properties; while loading or
            // before properties exist, the normal timeline path runs with the loading paint.
            cameraPlaybackProperties?.areValid() == false && !params.isLoading -> drawInvalidTimeline(canvas)
            else -> {
                drawTimeline(canvas)
                drawRecordingIntervalGaps(canvas)
                drawTimelineEndLimitRed(canvas)
                drawTimelineStartLimitGray(canvas)
                drawTimelineHistoryEvents(canvas, pixelsPerTick, startTick, endTick)
            }
        }

        drawVerticalCenterTick(canvas)
    }

    /**
     * Splits the packed ARGB int into bytes, highest byte first, e.g. 0x80FF0000 gives alpha 0x80,
     * red 0xFF, green 0 and blue 0.
     */
    private fun drawBackground(canvas: Canvas?) = canvas?.drawARGB(
        scrubberCache.backgroundColor shr 24 and 0xFF,
        scrubberCache.backgroundColor shr 16 and 0xFF,
        scrubberCache.backgroundColor shr 8 and 0xFF,
        scrubberCache.backgroundColor and 0xFF
    )

    /**
     * Walks every second in the tick range and draws at most one guide per second.
     */
    private fun drawTimelineIntervals(
        canvas: Canvas?,
        pixelsPerTick: Float,
        startTick: Int,
        endTick: Int
    ) {
        // Skipped while loading, for an empty range, or when start equals total, which holds in
        // the initial state where both are zero.
        if (params.startTimeSeconds == params.totalTimeSeconds.toLong() || params.isLoading || startTick > endTick) {
            return
        }

        // start from the closest starting tick before the guides enter the screen.
        (startTick..endTick).forEach { tick ->
            val tickX = tick * pixelsPerTick + params.scrollFactor
            // Guides are tried in list order and the first whose division divides the absolute
            // second and whose zoom range holds the scale wins; the break keeps lower entries from
            // drawing over it.
            for (timeDivisionGuide in provideTimeScaleEnumGuides()) {
                if (getRealTime(tick).isEvenlyDivisibleByInterval(timeDivisionGuide.timeDivisionSeconds) &&
                    timeDivisionGuide.zoomRange.contains(params.scaleFactor)
                ) {
                    drawTimelineInterval(tickX, timeDivisionGuide, canvas, tick)
                    break
                }
            }
        }
    }

    /**
     * A formatter is built for each label, with the US locale and the unit time zone, and its
     * output is upper-cased.
     */
    private fun drawTimelineText(tsge: TimeScaleGuideEnum, tick: Int, tickX: Float, canvas: Canvas?) {
        canvas?.drawText(
            SimpleDateFormat(VideoModalDateUtils.provideScrubberDatePattern(context), Locale.US).apply {
                timeZone = unitTimeZone
            }.format(Date(secondsToMillis(getRealTime(tick)))).uppercase(),
            tickX.addTextMarginFromMiddle(),
            measuredHeight.getTimelineTextPositionY(tsge.heightPercentage),
            scrubberCache.textPaint
        )
    }

    private fun drawTimelineInterval(tickX: Float, tsge: TimeScaleGuideEnum, canvas: Canvas?, tick: Int) {
        drawTimelineGuide(tickX, tsge, canvas)
        if (tsge.showTimeText) {
            drawTimelineText(tsge, tick, tickX, canvas)
        }
    }

    /**
     * Guides without a paint in guidePaintMap are silently not drawn.
     */
    private fun drawTimelineGuide(tickX: Float, tsge: TimeScaleGuideEnum, canvas: Canvas?) {
        scrubberCache.guidePaintMap[tsge]?.also { guidePaint ->
            canvas?.drawRect(
                tickX.getTimelineIntervalPositionLeft(tsge.widthPx),
                measuredHeight.getTimelineIntervalPositionTop(),
                tickX.getTimelineIntervalPositionRight(tsge.widthPx),
                measuredHeight.getTimelineIntervalPositionBottom(tsge.heightPercentage),
                guidePaint
            )
        }
    }

    /**
     * Shows the recordings-available paint only when loaded with valid properties; otherwise the
     * bar uses the loading paint.
     */
    private fun drawTimeline(canvas: Canvas?) = canvas?.drawRect(
        0f,
        measuredHeight.subtractTimelineHeightAndTakeHalf(),
        measuredWidth.toFloat(),
        measuredHeight.addTimelineHeightAndTakeHalf(),
        when {
            isScrubberLoadedAndValid() -> scrubberCache.timelineRecordingsAvailablePaint
            else -> scrubberCache.timelineLoadingPaint
        }
    )

    private fun drawInvalidTimeline(canvas: Canvas?) = canvas?.drawRect(
        0f,
        measuredHeight.subtractTimelineHeightAndTakeHalf(),
        measuredWidth.toFloat(),
        measuredHeight.addTimelineHeightAndTakeHalf(),
        scrubberCache.recordingGapColor
    )

    /**
     * Only markers whose cached relative start lies in the drawn tick range are drawn, placed with
     * the same seconds-to-pixels mapping as the guides.
     */
    private fun drawTimelineHistoryEvents(canvas: Canvas?, pixelsPerTick: Float, startTick: Int, endTick: Int) {
        if (params.startTimeSeconds == params.totalTimeSeconds.toLong() || params.isLoading) {
            return
        }

        currentHistoryEvents.filter {
            it.cachedAbsoluteStartTimeSeconds in startTick..endTick
        }.forEach { historyItem ->
            drawTimelineHistoryEvent(
                historyItem.cachedAbsoluteStartTimeSeconds * pixelsPerTick + params.scrollFactor,
                scrubberCache.getCachedPaint(historyItem.eventColor),
                canvas
            )
        }
    }

    /**
     * An outline circle of radius 15 sits under a fill of radius 12, leaving a 3 px ring in the
     * outline colour.
     */
    private fun drawTimelineHistoryEvent(tickX: Float, mainItemPaint: Paint, canvas: Canvas?) {
        canvas?.apply {
            drawCircle(tickX, measuredHeight.takeHalf(), 15f, scrubberCache.historyItemOutlineColor)
            drawCircle(tickX, measuredHeight.takeHalf(), 12f, mainItemPaint)
        }
    }

    /**
     * The fixed centre marker: an outline rectangle enlarged by the outline size is drawn first,
     * then the red tick inside it, so the outline shows as a border.
     */
    private fun drawVerticalCenterTick(canvas: Canvas?) {
        canvas?.also {
            it.drawRoundRect(
                RectF(
                    measuredWidth.subtractDeltaVerticalGuideWidthAndTakeHalf().subtractOutlineSize(),
                    measuredHeight.getVerticalGuideOffset().subtractOutlineSize(),
                    measuredWidth.addDeltaVerticalGuideWidthAndTakeHalf().addOutlineSize(),
                    measuredHeight.getReverseVerticalGuideOffset().addOutlineSize()
                ),
                tickOutlineCornersRadiusSizePx,
                tickOutlineCornersRadiusSizePx,
                scrubberCache.tickOutlineColor
            )
        }
        canvas?.drawRoundRect(
            RectF(
                measuredWidth.subtractDeltaVerticalGuideWidthAndTakeHalf(),
                measuredHeight.getVerticalGuideOffset(),
                measuredWidth.addDeltaVerticalGuideWidthAndTakeHalf(),
                measuredHeight.getReverseVerticalGuideOffset()
            ),
            tickCornersRadiusSizePx,
            tickCornersRadiusSizePx,
            scrubberCache.redPaint
        )
    }

    /**
     * Red band from the pixel of the timeline's end to half a screen width beyond it, marking time
     * after the last recording.
     */
    private fun drawTimelineEndLimitRed(canvas: Canvas?) {
        if (!params.isLoading) {
            canvas?.apply {
                drawRect(
                    measuredWidth.takeTimelinePositionPx(params.totalTimeSeconds, screenVisibleTimeSeconds, params.scrollFactor),
                    measuredHeight.subtractTimelineHeightAndTakeHalf(),
                    measuredWidth.takeTimelinePositionPx(params.totalTimeSeconds, screenVisibleTimeSeconds, params.scrollFactor) + measuredWidth.takeHalf(),
                    measuredHeight.addTimelineHeightAndTakeHalf(),
                    scrubberCache.redPaint
                )
            }
        }
    }

    /**
     * Gap-coloured band at the timeline start, with its second x coordinate half a screen width to
     * the left of the start pixel.
     */
    private fun drawTimelineStartLimitGray(canvas: Canvas?) {
        if (!params.isLoading) {
            canvas?.apply {
                drawRect(
                    measuredWidth.takeTimelinePositionPx(0, screenVisibleTimeSeconds, params.scrollFactor),
                    measuredHeight.subtractTimelineHeightAndTakeHalf(),
                    measuredWidth.takeTimelinePositionPx(0, screenVisibleTimeSeconds, params.scrollFactor) - measuredWidth.takeHalf(),
                    measuredHeight.addTimelineHeightAndTakeHalf(),
                    scrubberCache.recordingGapColor
                )
            }
        }
    }

    /**
     * Appends the gaps and keeps the list ordered by start time; no redraw is requested here.
     */
    @MainThread
    fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {
        currentRecordingEvents.addAll(artificialGaps)
        if (currentRecordingEvents.size > 1) {
            currentRecordingEvents.sortBy { it.startTimeMillis }
        }
    }

    /**
     * Replaces all gaps, then reruns validation, which redraws once both property objects are
     * present.
     */
    @MainThread
    fun updateRecordingEvents(newEvents: List<ContinuousRecordingEvent>) {
        currentRecordingEvents.clear()
        currentRecordingEvents.addAll(newEvents)
        validatePropertiesAndDraw()
    }

    /**
     * Each event's start and end are turned into seconds relative to the timeline start and drawn
     * as a gap-coloured rectangle.
     */
    private fun drawRecordingIntervalGaps(canvas: Canvas?) {
        if (!isScrubberLoadedAndValid()) {
            return
        }

        currentRecordingEvents.forEach { event ->
            drawRecordingIntervalGap(
                event.computeStartTimeAndGet().toAbsoluteTimeSeconds(params.startTimeSeconds),
                event.computeEndTimeAndGet().toAbsoluteTimeSeconds(params.startTimeSeconds),
                canvas
            )
        }
    }

    /**
     * Same seconds-to-pixels mapping as onDraw, shifted by the current scroll offset.
     */
    private fun drawRecordingIntervalGap(startTick: Long, endTick: Long, canvas: Canvas?) {
        val pixelsPerSecond = measuredWidth / screenVisibleTimeSeconds

        canvas?.drawRect(
            startTick * pixelsPerSecond + params.scrollFactor,
            measuredHeight.subtractTimelineHeightAndTakeHalf(),
            endTick * pixelsPerSecond + params.scrollFactor,
            measuredHeight.addTimelineHeightAndTakeHalf(),
            scrubberCache.recordingGapColor
        )
    }

    fun setActionListener(scrubberListeners: ScrubberActionsListener) {
        scrubberActionsListener = scrubberListeners
    }

    /**
     * Called by the scroll listener for each drag. The offset is clamped between the right-limit
     * helper value as the lower bound and the left-limit value as the upper, so the centre stays
     * within the timeline; the percent position is then derived from the clamped offset. The
     * clamped value is returned so the listener keeps the same offset.
     */
    private fun validateScrollGesture(scrollFactor: Float): Float {
        val coercedScrollFactor = scrollFactor.coerceIn(
            measuredWidth.takeRightScrollLimit(params.totalTimeSeconds, screenVisibleTimeSeconds),
            measuredWidth.takeLeftScrollLimit()
        )
        params.scrollFactor = coercedScrollFactor
        params.currentPercentPos = params.scrollFactor.toPercentPosition(
            scrollWidth = measuredWidth,
            totalTimeSeconds = params.totalTimeSeconds,
            scaleFactor = screenVisibleTimeSeconds
        )
        invalidate()
        return params.scrollFactor
    }

    /**
     * After a pinch changes the zoom, the listener is told the new visible span and the offset is
     * recomputed from the unchanged percent, so the selected time stays under the centre tick.
     */
    private fun onScaleGestureDetected(scaleFactor: Float) {
        params.scaleFactor = scaleFactor
        scrubberActionsListener?.onScrubberScaled(screenVisibleTimeSeconds.toLong())
        scrubberScrollListener.setArtificialScrollOffset(
            measuredWidth.getPercentScrollLimit(
                totalTimeSeconds = params.totalTimeSeconds,
                percentPos = params.currentPercentPos,
                scaleFactor = screenVisibleTimeSeconds
            )
        )
    }

    /**
     * Touches are refused until loaded with valid properties. Both detectors see every event; UP
     * and CANCEL report the final selected time. isTouching is updated last, so during ACTION_DOWN
     * dispatch it still holds the value from the previous gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isScrubberLoadedAndValid() || event == null) return false

        scrubberScrollDetector.onTouchEvent(event)
        scrubberScaleDetector.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> scrubberActionsListener?.onScrubberStartedScrolling()
            MotionEvent.ACTION_MOVE -> onScrollingTouchEvent()
            MotionEvent.ACTION_UP -> onScrubberScrolledToTime(currentSelectedTimeMillis)
            MotionEvent.ACTION_CANCEL -> onScrubberScrolledToTime(currentSelectedTimeMillis)
        }

        updateIsTouching(event)
        return true
    }

    /**
     * Reports the absolute second under the centre as a formatted string; haptic feedback, when
     * enabled, gets the history markers and the smallest visible guide step.
     */
    private fun onScrollingTouchEvent() {
        val currentSelectedTick = getRealTime(
            params.totalTimeSeconds.takePercent(
                percent = params.currentPercentPos
            ).toInt()
        )
        if (params.hapticFeedbackEnabled) {
            scrubberHapticFeedbackHelper.performHapticFeedback(
                lastScrollTime = currentSelectedTick,
                currentHistoryEvents = currentHistoryEvents,
                interval = provideSmallestGuideValue(),
                currentTime = params.startTimeSeconds
            )
        }
        scrubberActionsListener?.onScrubberScrolling(
            secondsToMillis(currentSelectedTick).dateAsString(context, unitTimeZone)
        )
    }

    private fun updateIsTouching(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> params.isTouching = true
            MotionEvent.ACTION_MASK -> params.isTouching = true
            MotionEvent.ACTION_UP -> params.isTouching = false
            MotionEvent.ACTION_CANCEL -> params.isTouching = false
            MotionEvent.ACTION_OUTSIDE -> params.isTouching = false
            else -> {}
        }
    }

    /**
     * Besides notifying the listener, announces the chosen time for screen readers.
     */
    private fun onScrubberScrolledToTime(recordedTimeMillis: Long) {
        scrubberActionsListener?.onScrubberScrolledToTime(recordedTimeMillis)
        talkBackDateTime(recordedTimeMillis)
    }

    /**
     * The markers are copied into a new list, so later changes to currentHistoryEvents do not
     * change the saved state.
     */
    fun onSaveStateData(): ScrubberState {
        val currentHistoryEventsCopy = arrayListOf<ScrubberEventHistoryItem>()
        currentHistoryEventsCopy.addAll(currentHistoryEvents)
        return ScrubberState(currentHistoryEventsCopy, params.scaleFactor, params.currentPercentPos)
    }

    /**
     * Markers are restored first, then the saved scale is applied, which recomputes the offset
     * from the percent held at that moment, and only then is the saved percent stored.
     */
    fun onStateDataRestored(scrubberState: ScrubberState) {
        restoreHistoryEvents(scrubberState.scrubberStateHistoryEvents)
        onScaleGestureDetected(scrubberState.scrubberStateScaleFactor)
        params.currentPercentPos = scrubberState.scrubberStateCurrentPercentPos
    }

    private fun restoreHistoryEvents(historyEvents: List<ScrubberEventHistoryItem>) {
        currentHistoryEvents.clear()
        currentHistoryEvents.addAll(historyEvents)
        invalidate()
    }

    /**
     * True only when not loading and camera properties exist and report valid; gates touch
     * handling, gap drawing and the timeline paint.
     */
    private fun isScrubberLoadedAndValid() =
        params.isLoading.not() && cameraPlaybackProperties?.areValid() == true

    /**
     * Spoken description: the selected time text followed by the timeline label, refreshed when
     * real limits load.
     */
    private fun setAccessibilityDescriptionBasedOnCurrentSelectedTime() {
        val selectedTimeDescription = currentSelectedTimeMillis.getCurrentSelectedTimeString(
            context = context,
            currentTimeZone = unitTimeZone
        )
        val timelineDescription = context.getString(R.string.accessibility_scrubber_timeline)
        contentDescription = "$selectedTimeDescription. $timelineDescription"
    }

    private fun talkBackDateTime(recordedTimeMillis: Long) {
        announceForAccessibility(
            recordedTimeMillis.getCurrentSelectedTimeString(
                context = context,
                currentTimeZone = unitTimeZone
            )
        )
    }

    /**
     * Only later labels and announcements use the new zone; nothing is redrawn here.
     */
    fun onTimeZoneUpdated(timeZone: TimeZone) {
        unitTimeZone = timeZone
    }

    companion object {
        // Visible time span at scale factor 1
        private const val MAX_TIME_SCREEN_VISIBILITY_SECONDS = 5400f
    }
}
