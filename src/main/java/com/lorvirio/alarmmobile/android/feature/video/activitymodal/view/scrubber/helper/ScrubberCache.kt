/*
 * Builds, once per Context, the Paint objects and resolved colors that scrubber drawing needs, so
 * draw passes reuse them instead of allocating. Fixed paints are created at construction. Guide
 * lists are built on first access, and per-color history paints on the first request through
 * getCachedPaint.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.TimeScaleGuideEnum
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

import java.util.EnumMap
import java.util.HashMap

class ScrubberCache(private val context: Context) {
    val textPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scrubber_text_color)
        typeface = Typeface.DEFAULT
        textSize = ScreenUtils.spToPixels(7)
    }

    val recordingGapColor = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scrubber_timeline_recordings_not_available_color)
    }

    /**
     * Holds one Paint per TimeScaleGuideEnum entry, colored from that entry's colorResId, and
     * copies the map into an EnumMap keyed by the enum.
     */
    val guidePaintMap = TimeScaleGuideEnum.entries.associateWith { tsge ->
        Paint().apply {
            color = ContextCompat.getColor(context, tsge.colorResId)
        }
    }.toMap(EnumMap(TimeScaleGuideEnum::class.java))

    /**
     * The guide list is computed on first read only, and Kotlin's default lazy mode synchronizes
     * that first computation.
     */
    val timelineGuidesPortrait by lazy {
        TimeScaleGuideEnum.portraitGuides()
    }

    val timelineGuidesLandscape by lazy {
        TimeScaleGuideEnum.landscapeGuides()
    }

    val backgroundColor = ContextCompat.getColor(context, R.color.scrubber_background_color)

    val timelineLoadingPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.scrubber_timeline_loading_color) }

    val timelineRecordingsAvailablePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scrubber_timeline_recordings_available_color)
    }

    val redPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.scrubber_tick_color) }

    val tickOutlineColor = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scrubber_tick_outline_color)
    }

    val historyItemOutlineColor = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scrubber_history_item_outline_color)
    }

    private val historyPaintCache = HashMap<Int, Paint>()

    /**
     * Resolves a color resource to a Paint, creating and storing it on the first call for that id.
     * Later calls with the same id return that same instance, so a change made to it by one caller
     * shows up for every other caller.
     */
    fun getCachedPaint(@ColorRes color: Int): Paint {
        return historyPaintCache.getOrPut(color) {
            Paint().apply {
                this.color = ContextCompat.getColor(context, color)
            }
        }
    }

    var artificiallyRestoredTime: Long? = null
}
