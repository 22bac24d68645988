/*
 * Custom view that strokes the upper half of a circle and, unless hidden, draws a sun icon on it.
 * update maps a percentage to an angle, stores the visibility flag and invalidates, so onDraw
 * repaints. onDraw fits the circle to the measured size, draws the arc from 180° through 360°,
 * then centres an 80-pixel icon on the arc point for the stored angle.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import com.lorvirio.alarmmobile.android.R
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

internal class SunriseSunsetView(context: Context) : View(context) {

    private var sunIcon: Drawable? = null
    private val paint: Paint = Paint()
    private val bounds: RectF = RectF()
    private var angle: Double = mapPercentToAngle(0.0)
    private var showSun = true

    init {
        init(context)
    }

    private fun init(context: Context?) {
        context?.also {
            paint.isAntiAlias = true
            paint.color = it.resources.getColor(R.color.solar_sun_arc_color, it.theme)
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = 24f
            sunIcon = it.resources?.getDrawable(R.drawable.icn_sun, it.theme)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val safeAreaMargin = 40
        // Diameter of the full circle whose top half is drawn, so the height counts twice; e.g.
        // width 1000 and height 300 give min(1000, 600) − 80 = 520.
        val size = min(measuredWidth, measuredHeight * 2) - (2 * safeAreaMargin)
        val startX = (measuredWidth - size) / 2f
        // Continuing the example, (600 − 520) / 2 − 24 = 16, which puts the circle's centre at
        // 276, 24 pixels above the bottom edge.
        val startY = (2 * measuredHeight - size) / 2f - 24f

        bounds.set(startX, startY, startX + size, startY + size)
        canvas.drawArc(bounds, 180f, 180f, false, paint)
        // Later drawing is relative to the circle's top-left, so x and y below need no offset.
        canvas.translate(bounds.left, bounds.top)
        if (!showSun) return
        val rx: Double = (bounds.width() / 2f).toDouble()
        val ry: Double = (bounds.height() / 2f).toDouble()
        val x: Double = (rx + rx * cos(Math.toRadians(angle)))
        val y: Double = (ry + ry * sin(Math.toRadians(angle)))
        sunIcon?.also {
            val iconSize = 80
            val iconXPos = (x - (iconSize / 2)).toFloat()
            val iconYPos = (y - (iconSize / 2)).toFloat()

            it.setBounds(iconXPos.toInt(), iconYPos.toInt(), (iconXPos + iconSize).toInt(), (iconYPos + iconSize).toInt())
            it.draw(canvas)
        }
    }

    // Maps a fraction of the day onto the upper half of the arc (180° to 360°).
    private fun mapPercentToAngle(value: Double): Double {
        val min = 180
        val max = 180
        // Scales by 180, adds 180 and clamps: 0.5 gives 270 (top of the arc), 1.5 clamps to 360
        // and −0.2 to 180.
        return max(min.toDouble(), min(value * max + min, 360.0))
    }

    fun update(percentage: Double, showSun: Boolean) {
        angle = mapPercentToAngle(percentage)
        this.showSun = showSun
        invalidate()
    }

    companion object
}
