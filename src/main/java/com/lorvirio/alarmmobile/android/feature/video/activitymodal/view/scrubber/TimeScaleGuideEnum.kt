package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber

import androidx.annotation.ColorRes
import com.lorvirio.alarmmobile.android.R

/**
 * The guides drawn on the scrubber timeline, from the longest time division to the shortest. A
 * guide is drawn at every multiple of timeDivisionSeconds while the scrubber's scale factor is in
 * zoomRange, and only in the orientations it is visible in. The first guide in this order that
 * fits a tick is drawn there.
 */
enum class TimeScaleGuideEnum(
    val timeDivisionSeconds: Int,
    val zoomRange: ClosedFloatingPointRange<Float>,
    val showTimeText: Boolean,
    val widthPx: Float,
    val heightPercentage: Float,
    @ColorRes val colorResId: Int,
    val visibleOrientation: TimeScaleGuideEnumVisibleOrientation
) {
    ONE_HOUR(3600, 0f..Float.MAX_VALUE, true, 3f, 20f, R.color.scrubber_text_color, TimeScaleGuideEnumVisibleOrientation.ALL),
    THIRTY_MINUTES(1800, 0f..Float.MAX_VALUE, false, 2f, 14f, R.color.scrubber_text_color, TimeScaleGuideEnumVisibleOrientation.ALL),
    FIFTEEN_MINUTES(900, 1f..Float.MAX_VALUE, true, 2f, 12f, R.color.scrubber_text_color, TimeScaleGuideEnumVisibleOrientation.ALL),
    FIVE_MINUTES(300, 2f..Float.MAX_VALUE, false, 1f, 8f, R.color.scrubber_text_color, TimeScaleGuideEnumVisibleOrientation.ALL),
    ONE_MINUTE(60, 3f..Float.MAX_VALUE, false, 1f, 5f, R.color.scrubber_text_color, TimeScaleGuideEnumVisibleOrientation.LANDSCAPE);

    companion object {
        fun portraitGuides(): List<TimeScaleGuideEnum> = guidesFor(TimeScaleGuideEnumVisibleOrientation.PORTRAIT)

        fun landscapeGuides(): List<TimeScaleGuideEnum> = guidesFor(TimeScaleGuideEnumVisibleOrientation.LANDSCAPE)

        private fun guidesFor(orientation: TimeScaleGuideEnumVisibleOrientation): List<TimeScaleGuideEnum> =
            entries.filter {
                it.visibleOrientation == orientation || it.visibleOrientation == TimeScaleGuideEnumVisibleOrientation.ALL
            }
    }
}
