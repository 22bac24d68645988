/*
 * Draws threshold markers and optional labels on top of an AbstractGaugeView. Its margin overrides
 * reserve an extra 18dp around the arc so markers and labels fit inside the view. Each marker is
 * the dotted-line drawable rotated to its arc angle and tinted by its index. Labels are drawn
 * after super.onDraw, just outside the arc. Colors are resource ids resolved at draw time, and an
 * index past the end of the list reuses the last color.
 */
package com.lorvirio.alarmmobile.android.view.gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.withTranslation
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Gauge that draws a tinted marker for each threshold value and can
 * show a label next to each marker.
 */
class ThresholdGaugeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractGaugeView(context, attributeSet, defStyleAttr) {

    /**
     * 11 * density gives 11dp in pixels; for example, a density of 2 gives 22px.
     */
    private val textPaint : TextPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = 11 * resources.displayMetrics.density
    }

    /**
     * Can be null, in which case drawMarker draws nothing.
     */
    private val marker = ContextCompat.getDrawable(
        context,
        R.drawable.horizontal_dotted_line
    )

    /**
     * Holds color resource ids, not color ints. The list must have at least one entry, because
     * both draw paths clamp the index to size - 1 with coerceIn.
     */
    var thresholdsColors : List<Int> = listOf(CommonUiR.color.gray_40)
        set(value) {
            field = value
            invalidate()
        }

    var showThresholdsLabels : Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The default truncates the value, so 49.9 becomes "49".
     */
    var labelsFormatter : (Int, Float) -> String = { _, value -> value.toInt().toString() }
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Draws the label centered on the current canvas origin in the given color.
     */
    private fun drawLabel(
        label: String,
        @ColorInt color: Int,
        canvas: Canvas
    ) {
        textPaint.color = color
        // Rounding the measured width up keeps the label on a single line in the StaticLayout.
        val textWidth: Int = ceil(textPaint.measureText(label)).toInt()

        val builder = StaticLayout.Builder.obtain(label, 0, label.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
        val staticLayout = builder.build()

        // Shifting up by half the text size and left by half the width roughly centers the label
        // on the translated origin.
        val dy = -textPaint.textSize / 2
        val dx = -textWidth / 2f
        canvas.withTranslation(dx, dy) {
            staticLayout.draw(this)
        }
    }

    private fun drawThresholdsLabels(canvas: Canvas) {

        // Labels need both markers and labels switched on.
        if (!showMarkers || !showThresholdsLabels) return

        markerValues.forEachIndexed { index, thresholdValue ->
            val centerX = width / 2f
            // The center moves down by half of the top margin minus the bottom margin: (34dp -
            // 22dp) / 2 = 6dp.
            val centerY = (height / 2f) + ((getTopMargin() - getBottomMargin()) / 2)

            val radius = (width / 2f) - getHorizontalMargin()
            // In RTL, the displacement is measured back from the end of the sweep, which mirrors
            // the label's position.
            val angleWhereToPlaceText = if (isLayoutRtl) sweepAngle - getAngularDisplacementDeg(thresholdValue)
            else getAngularDisplacementDeg(thresholdValue)

            val textAngle = startAngle + angleWhereToPlaceText

            // Labels sit slightly outside the gauge arc
            val textAngleRadian = Math.toRadians(textAngle.toDouble())
            val textRadius = (radius + ADDITIONAL_DISTANCE_FOR_VALUES).toDouble()
            val textX = (centerX + cos(textAngleRadian) * textRadius).toFloat()
            val textY = (centerY + textRadius * sin(textAngleRadian)).toFloat()

            val formattedText = labelsFormatter(index, thresholdValue)
            // With 3 colors, index 5 is clamped to 2 and uses the last color.
            val colorIndex = index.coerceIn(0, thresholdsColors.size - 1)
            val color = thresholdsColors[colorIndex]

            // The canvas is translated to the label point, and drawLabel then centers the text
            // there.
            canvas.withTranslation(textX, textY) {
                drawLabel(formattedText, ContextCompat.getColor(context, color), canvas)
            }
        }
    }

    companion object {
        private val MARKER_BORDER_DRAWABLE_SIZE = ScreenUtils.dpToPixels(16).roundToInt()
        private val HORIZONTAL_MARGIN = ScreenUtils.dpToPixels(10)
        private val TOP_MARGIN = ScreenUtils.dpToPixels(16)
        private val BOTTOM_MARGIN = ScreenUtils.dpToPixels(4)
        private val ADDITIONAL_MARGIN_FOR_MARKER_VALUES = ScreenUtils.dpToPixels(18)
        private val ADDITIONAL_DISTANCE_FOR_VALUES = ScreenUtils.dpToPixels(16)
    }

    /**
     * Each margin adds the 18dp marker allowance; horizontally that makes 10 + 18 = 28dp.
     */
    override fun getHorizontalMargin(): Float =
        HORIZONTAL_MARGIN + ADDITIONAL_MARGIN_FOR_MARKER_VALUES

    override fun getTopMargin(): Float =
        TOP_MARGIN + ADDITIONAL_MARGIN_FOR_MARKER_VALUES

    override fun getBottomMargin(): Float =
        BOTTOM_MARGIN + ADDITIONAL_MARGIN_FOR_MARKER_VALUES

    override fun getBounds() = Bounds(
        getHorizontalMargin(),
        getTopMargin(),
        width - getHorizontalMargin(),
        height - getBottomMargin()
    )

    override fun drawMarker(index: Int, markerValue: Float, canvas: Canvas, coordinates: Coordinates) {
        // If the marker image doesn't exist, don't draw one
        if (marker == null) {
            return
        }

        // Bounds for the marker
        val bounds = Rect()
        // Fills bounds with a 16dp square placed at the marker's coordinates.
        setMarkerBounds(
            bounds,
            MARKER_BORDER_DRAWABLE_SIZE,
            coordinates.centerX,
            coordinates.centerY
        )

        // The same marker drawable is wrapped on every call, so its tint is set again before each
        // draw.
        val rotatedMarker = marker.rotate(coordinates.angle.toFloat())
        val colorIndex = index.coerceIn(0, thresholdsColors.size - 1)
        val color = thresholdsColors[colorIndex]
        DrawableCompat.setTint(rotatedMarker, ContextCompat.getColor(context, color))

        rotatedMarker.bounds = bounds
        rotatedMarker.draw(canvas)
    }

    /**
     * Labels are drawn after super.onDraw, so they paint over the gauge.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawThresholdsLabels(canvas)
    }

    /**
     * Because fromDegrees equals toDegrees, the angle does not depend on level. The pivot is set
     * to the drawable's center.
     */
    private fun Drawable.rotate(degrees: Float): Drawable {
        val rotate = RotateDrawable()

        return rotate.also {
            it.fromDegrees = degrees
            it.toDegrees = degrees
            it.isPivotXRelative = true
            it.isPivotYRelative = true
            it.pivotX = 0.5f
            it.pivotY = 0.5f
            it.drawable = this
            it.level = 1
        }
    }
}
