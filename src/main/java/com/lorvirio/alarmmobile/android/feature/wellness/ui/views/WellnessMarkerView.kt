/*
 * Chart tooltip shown when a point on an MPAndroidChart chart is highlighted. For each highlight,
 * refreshContent styles the background from the entry's y value. Absolute values below 1 use the
 * routine style, below 2 the notable style and otherwise the unusual style, and y above 1.5 flips
 * the tooltip below the point. It then formats the text from the entry's ExtraDataHelper by
 * behavior subtype. setMarkerBackground stores the flip in inverted, and getOffset reads it to
 * place the marker, so the background step must run before the view is positioned.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WellnessMarkerViewBinding
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.util.DrawableUtils
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.feature.wellness.util.getWellnessTimeFormatted
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class WellnessMarkerView(context: Context) : MarkerView(context, R.layout.wellness_marker_view) {

    /**
     * Supplies the rotated background used when the tooltip is flipped.
     */
    private val drawableUtils: DrawableUtils = DrawableUtils()
    /**
     * Written by setMarkerBackground and read by getOffset, so the offset follows the most recent
     * refreshContent.
     */
    private var inverted = false
    // The base constructor has already inflated the layout into this view; bind to that copy.
    private val wellnessMarkerViewBinding: WellnessMarkerViewBinding =
        WellnessMarkerViewBinding.bind(getChildAt(0))

    // runs every time the marker is highlighted
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Background, params and text are set before super because MarkerView's refreshContent
        // measures and lays out the view with them.
        setMarkerBackground(e)
        // Precondition: every entry's data must be an ExtraDataHelper; any other value, or null,
        // fails the cast.
        val extraDataHelper: WellnessChartUtil.ExtraDataHelper =
            e.data as WellnessChartUtil.ExtraDataHelper
        setMarkerContent(extraDataHelper)
        super.refreshContent(e, highlight)
    }

    private fun setMarkerBackground(entry: Entry) {
        // If the drawable cannot be loaded, returns early and keeps the previous background, dot
        // tint and inverted flag.
        val drawable: Drawable = getToolTipDrawable(entry.y) ?: return
        wellnessMarkerViewBinding.highlightDot.setImageResource(R.drawable.wellness_circle)
        // Uses the same bands as getToolTipDrawable. For example, y = -1.5 gives |y| = 1.5, which
        // is notable.
        wellnessMarkerViewBinding.highlightDot.setTint(
                when {
                    (abs(entry.y) < 1f) -> R.color.routine
                    (abs(entry.y) < 2f) -> R.color.notable
                    else -> R.color.unusual
                })
        // New params on each call keep alignment rules from earlier highlights from building up on
        // the dot.
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // The existing params are changed in place; setMargins writes all four sides, so a switch
        // between branches clears the old margin.
        val markerParams = (wellnessMarkerViewBinding.markerLayout.layoutParams as
                RelativeLayout.LayoutParams)
        // Tests signed y, not |y|. At y = 1.8 the tooltip is notable and flipped; at y = -1.8 it
        // is notable and not flipped.
        if (entry.y > 1.5f) {
            wellnessMarkerViewBinding.markerLayout.background = drawableUtils.getRotatedDrawable(drawable)
            inverted = true
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Top margin shifts the tooltip body down when the dot is at the top.
            markerParams.setMargins(0, resources.getDimension(R.dimen.wellness_tooltip_marker_shift).toInt(), 0, 0)
            setPaddingDefault(wellnessMarkerViewBinding.markerLayout, true)
        } else {
            wellnessMarkerViewBinding.markerLayout.background = drawable
            inverted = false
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Bottom margin leaves room for the dot below the tooltip body.
            markerParams.setMargins(0, 0, 0, resources.getDimension(R.dimen.wellness_tooltip_marker_shift).toInt())
            setPaddingDefault(wellnessMarkerViewBinding.markerLayout, false)
        }
        wellnessMarkerViewBinding.highlightDot.layoutParams = layoutParams
        wellnessMarkerViewBinding.markerLayout.layoutParams = markerParams
    }

    /**
     * Null when the resource cannot be resolved, which setMarkerBackground treats as "leave
     * unchanged".
     */
    @androidx.annotation.Nullable
    private fun getToolTipDrawable(value: Float): Drawable? {
        // Assign the right drawables
        return ContextCompat.getDrawable(
            context,
            when {
                (abs(value) < 1f) -> R.drawable.wellness_behavior_tooltip_routine
                (abs(value) < 2f) -> R.drawable.wellness_behavior_tooltip_notable
                else -> R.drawable.wellness_behavior_tooltip_unusual
            }
        )
    }

    /**
     * All sides get the default padding except the top, which uses the inverted padding when
     * flipped.
     */
    private fun setPaddingDefault(layout: RelativeLayout, inverted: Boolean) {
        val paddingDefault = layout.resources.getDimension(R.dimen.wellness_tooltip_padding).toInt()
        val paddingInvertedTop = layout.resources.getDimension(R.dimen.wellness_tooltip_marker_inverted_padding).toInt()
        layout.setPadding(paddingDefault,
            if (!inverted) paddingDefault else paddingInvertedTop,
            paddingDefault,
            paddingDefault)
    }

    private fun setMarkerContent(helper: WellnessChartUtil.ExtraDataHelper) {
        val value: String = when (helper.subType) {
            BehaviorSubTypeEnum.TOTAL_SLEEP_TIME -> {
                // TOTAL_SLEEP_TIME values are minutes; toLong drops fractions. For example, 450.7
                // becomes 450, which is 27,000,000 ms.
                AlarmDateUtils.getHoursAndMinutes(
                    context,
                    TimeUnit.MINUTES.toMillis(helper.value.toLong())
                )
            }
            BehaviorSubTypeEnum.GO_TO_BED_TIME,
            BehaviorSubTypeEnum.WAKE_UP_TIME -> {
                // Negative minutes are clamped to 0 before being formatted as a 12-hour clock
                // time, so -30 shows as 0 minutes.
                val adjustedMinutes = if (helper.value < 0) 0f else helper.value
                getWellnessTimeFormatted(
                    context = context,
                    milliseconds = BaseDateUtils.convertMinToMs(adjustedMinutes),
                    isDuration = false,
                    is24Hour = false
                )
            }
            else -> {
                // Other subtypes show the value rounded half up: 2.5 becomes 3 and -2.5 becomes
                // -2.
                Math.round(helper.value).toString()
            }
        }
        // Combines the entry's date and the formatted value through the wellness_tv_content format
        // string.
        wellnessMarkerViewBinding.tvContent.text = context.getString(
            R.string.wellness_tv_content, helper.date, value)
    }

    /**
     * Offsets are relative to the highlighted point and center the marker horizontally. When
     * inverted, the marker moves up by half the dot height, so the dot's center sits on the point
     * with the body below. Otherwise it moves up by the full height minus half the dot. For
     * example, height 120 and dot 20 give -110, which puts the dot's center on the point. Integer
     * division applies, so a 15 px dot counts as 7.
     */
    override fun getOffset(): MPPointF {
        return if (inverted) {
            MPPointF(
                (-(width / 2)).toFloat(),
                (-wellnessMarkerViewBinding.highlightDot.height / 2).toFloat(),
            )
        } else {
            MPPointF(
                (-(width / 2)).toFloat(),
                (-height + wellnessMarkerViewBinding.highlightDot.height / 2).toFloat(),
            )
        }
    }

    companion object
}
