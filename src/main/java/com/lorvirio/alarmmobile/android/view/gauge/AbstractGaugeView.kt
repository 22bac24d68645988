/*
 * Draws a 270° gauge: a light gray track from 135° clockwise to 45°, then a progress arc whose
 * length is the share of currentValue between minValue and maxValue, then optionally one marker
 * per entry of markerValues. Subclasses supply the arc bounds and margins, and they draw each
 * marker at the point on the circle that onDraw computes. Every property setter calls invalidate,
 * so any change repaints the view. In right-to-left layouts the progress and the marker positions
 * are mirrored, so the gauge fills from its right end.
 */
package com.lorvirio.alarmmobile.android.view.gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Gauge view.
 */
abstract class AbstractGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Stroke width shared by the track and the progress arcs.
         */
        private val STROKE_WIDTH = ScreenUtils.dpToPixels(8)
    }

    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so 135° is lower left and 135 +
     * 270 ends at lower right.
     */
    protected val startAngle = 135f
    protected val sweepAngle = 270f

    /**
     * Read once from the hasFlatProgress XML attribute, and false when the attribute is absent.
     */
    private val hasFlatProgress: Boolean

    /**
     * Markers sit on the arc only when these margins match the insets used in getBounds.
     */
    abstract fun getBottomMargin(): Float

    abstract fun getHorizontalMargin(): Float

    abstract fun getTopMargin(): Float

    abstract fun getBounds(): Bounds

    /**
     * The current value being reflected by the gauge
     */
    var currentValue: Float = 50f
        set(value) {
            field = value
            invalidate()
        }


    /**
     * The minimum value of the semi circle
     */
    var minValue: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The maximum value of the semi circle
     */
    var maxValue: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The color resource of the progress arc
     */
    var fillColor: Int = R.color.adc_accent_blue
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Values the markers will be place.
     */
    var markerValues: List<Float> = listOf(50f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The color of the markers, which defaults to the fill color if not specified.
     */
    var markerColor: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Controls if markers at markerValues are shown.
     */
    var showMarkers: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * One Paint is reused for the track and the progress. Its color is reset before each arc is
     * drawn in onDraw.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = STROKE_WIDTH
    }

    /**
     * Reused rectangle that is filled from getBounds on each draw, so the arc follows size
     * changes.
     */
    private val gaugeBounds = RectF()

    init {
        hasFlatProgress = context
            .obtainStyledAttributes(
                attrs,
                R.styleable.AbstractGaugeView
            )
            .getBoolean(R.styleable.AbstractGaugeView_hasFlatProgress, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        getBounds().run { gaugeBounds.set(left, top, right, bottom) }

        paint.color = ContextCompat.getColor(
            context,
            com.lorvirio.alarmmobile.commonui.R.color.light_gray
        )

        canvas.drawArc(
            gaugeBounds,
            startAngle,
            sweepAngle,
            false,
            paint
        )

        // fillColor is a color resource id and is resolved on every draw.
        paint.color = ContextCompat.getColor(context, fillColor)

        val angularDisplacementDeg = getAngularDisplacementDeg(currentValue)

        fun drawProgress(hasFlatProgress: Boolean) {
            // In RTL the progress ends at 405°, the right end, and starts that many degrees
            // earlier. For 67.5° it runs from 337.5° to 405°.
            val startDrawingAngle = if (isLayoutRtl) {
                (startAngle + sweepAngle) - angularDisplacementDeg
            } else {
                startAngle
            }

            if (hasFlatProgress) {
                drawArcWithFlatProgress(canvas, startDrawingAngle, angularDisplacementDeg)
            } else {
                drawArcWithRoundProgress(canvas, startDrawingAngle, angularDisplacementDeg)
            }
        }

        drawProgress(hasFlatProgress)

        if (showMarkers) {
            markerValues.forEachIndexed { index, value ->

                val centerX = width / 2f
                // This is the vertical center of a box inset by the top and bottom margins: (top +
                // height − bottom) / 2.
                val centerY = height / 2f + (getTopMargin().minus(getBottomMargin()) / 2)

                // Half the width minus the side margin, which equals half the bounds width when
                // getBounds uses the same horizontal margin.
                val radius = width / 2f - getHorizontalMargin()

                val markerAngularDisplacement = getAngularDisplacementDeg(value)

                // Marker angle in canvas degrees. With range 0..100 and value 50, the displacement
                // is 135°, giving 270°, the top of the circle. RTL mirrors it as 135 + 270 −
                // displacement.
                val currentValueAngularDisplacement = 135 + if (isLayoutRtl) {
                    270 - markerAngularDisplacement
                } else {
                    markerAngularDisplacement
                }

                fun getRadCoordinates(): Pair<Int, Int> {
                    val inRads = Math.toRadians(currentValueAngularDisplacement.toDouble())

                    // The cosine and sine of the angle place the point. At 270° the sine is −1, so
                    // y lies one radius above the center.
                    val x = (centerX + radius * cos(inRads))
                    val y = (centerY + radius * sin(inRads))

                    return Pair(x.roundToInt(), y.roundToInt())
                }

                val (x, y) = getRadCoordinates()

                // Subclasses receive the rounded point, its angle and the radius.
                drawMarker(
                    index,
                    value = value,
                    canvas,
                    Coordinates(
                        x,
                        y,
                        currentValueAngularDisplacement.toDouble(),
                        radius
                    )
                )
            }
        }
    }

    /**
     * Draws the progress arc with a flat tip at the edge.
     */
    private fun drawArcWithFlatProgress(canvas: Canvas, startDrawingAngle: Float, sweepAngle: Float) {
        // A full gauge falls back to round caps at both ends.
        if (currentValue >= maxValue) {
            drawArcWithRoundProgress(canvas, startDrawingAngle, sweepAngle)
            return
        }

        // At or below the minimum, nothing is drawn.
        if (currentValue <= minValue || currentValue >= maxValue) {
            return
        }

        val diff = 0.01f

        // A very short arc, covering 0.01 of value past the minimum (0.027° for range 0..100), is
        // drawn with the round-cap paint so the gauge's starting end has a rounded tip.
        val dummyAngularSweep = getAngularDisplacementDeg(minValue + diff)

        // In RTL the gauge starts at its right end, so the short arc is placed just before 405°.
        val dummyStartAngle = if (isLayoutRtl) {
            (startAngle + this.sweepAngle) - dummyAngularSweep
        } else {
            startDrawingAngle
        }

        canvas.drawArc(
            gaugeBounds,
            dummyStartAngle,
            dummyAngularSweep,
            false,
            this.paint
        )

        // A copy of the paint with butt caps draws the progress so its leading tip ends flat. The
        // shared paint keeps its round cap.
        val flatCapPaint = Paint(paint).apply { strokeCap = Paint.Cap.BUTT }

        // Here sweepAngle is the parameter, the progress length, not the 270° property.
        canvas.drawArc(
            gaugeBounds,
            startDrawingAngle,
            sweepAngle,
            false,
            flatCapPaint
        )
    }

    /**
     * Draws the progress arc with a rounded tip at the edge.
     */
    private fun drawArcWithRoundProgress(canvas: Canvas, startDrawingAngle: Float, sweepAngle: Float) {
        canvas.drawArc(
            gaugeBounds,
            startDrawingAngle,
            sweepAngle,
            false,
            paint
        )
    }

    abstract fun drawMarker(index: Int, value: Float, canvas: Canvas, coordinates: Coordinates)

    /**
     * Derived from layoutDirection. It is final so that subclasses see the same direction that
     * onDraw uses.
     */
    final override fun isLayoutRtl() = layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * The fraction (value − minValue) / (maxValue − minValue) is clamped to 0..1 and scaled to
     * 270°. With min 0, max 100 and value 25, this gives 67.5°. An empty range yields 0°.
     */
    protected fun getAngularDisplacementDeg(valueValue: Float) = ((maxValue - minValue).takeIf { it != 0f }
        ?.run {
            (valueValue - minValue) / this
        }
        ?.coerceIn(0f, 1f) ?: 0f) * sweepAngle

    /**
     * Sets a square of the given side centered on the point. Integer halving shifts odd sizes one
     * pixel toward the right and bottom: side 47 at x 100 spans 77..124.
     */
    @Suppress("SameParameterValue")
    protected fun setMarkerBounds(
        marker: Rect,
        markerDrawableSize: Int,
        centerX: Int,
        centerY: Int
    ) {
        val halfSize = markerDrawableSize / 2
        val left = centerX - halfSize
        val top = centerY - halfSize
        marker.set(left, top, left + markerDrawableSize, top + markerDrawableSize)
    }

    /**
     * Marker placement passed to drawMarker: the point on the circle, its angle in degrees and the
     * circle's radius.
     */
    data class Coordinates(
        val centerX: Int,
        val centerY: Int,
        val angle: Double,
        private val radius: Float
    )

    /**
     * Rectangle, in view pixels, of the oval the arcs are drawn in.
     */
    data class Bounds(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    )
}
