/*
 * Draws a ring-style progress indicator. A light gray background arc covers the configured start
 * and sweep angles, and a colored arc over it shows currentValue's share of maxValue. update
 * stores the values and redraws. updateAngleDeg and updateStrokeWidth only change state, so their
 * effect appears on the next draw.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

class CircularProgressBarView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var currentValue: Int = 0
    private var maxValue: Int = 1
    @ColorRes
    private var colorResId = R.color.light_gray
    private var startAngleDeg = 0f
    private var sweepAngleDeg = 360f

    private val paint = Paint()
    private val bounds = RectF()

    init {
        init()
    }

    private fun init() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = ScreenUtils.dpToPixels(4)
    }

    fun update(currentValue: Int, maxValue: Int, @ColorRes colorResId: Int) {
        this.currentValue = currentValue
        this.maxValue = maxValue
        this.colorResId = colorResId
        invalidate()
    }

    fun updateAngleDeg(startDeg: Float, sweepDeg: Float) {
        this.startAngleDeg = startDeg
        this.sweepAngleDeg = sweepDeg
    }

    fun updateStrokeWidth(width: Float) {
        paint.strokeWidth = width
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val halfPaintWidth = paint.strokeWidth / 2
        // Insets the arc rectangle by half the stroke width so the stroke stays inside the view
        // and is not clipped at the edges.
        bounds.set(halfPaintWidth, halfPaintWidth, width - halfPaintWidth, height - halfPaintWidth)

        // draw background arcs
        paint.color = ContextCompat.getColor(context, R.color.light_gray)
        canvas.drawArc(
            bounds,
            startAngleDeg,
            sweepAngleDeg,
            false,
            paint
        )

        // draw progress arcs
        if (currentValue != 0) {
            paint.color = ContextCompat.getColor(context, colorResId)
            canvas.drawArc(
                bounds,
                startAngleDeg,
                getSweepAngleForCurrentValue(),
                false,
                paint
            )
        }
    }

    /**
     * Gives the part of the sweep to fill. For example, currentValue 3, maxValue 4 and a sweep of
     * 360 give 0.75 * 360 = 270 degrees. A maxValue at or below 0 is treated as 1, and the
     * fraction is clamped to 0..1.
     */
    private fun getSweepAngleForCurrentValue(): Float {
        return (currentValue.toFloat() / maxValue.coerceAtLeast(1))
            .coerceIn(0f, 1f) * sweepAngleDeg
    }
}
