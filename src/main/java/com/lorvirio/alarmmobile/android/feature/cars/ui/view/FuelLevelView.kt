/*
 * Draws a segmented fuel gauge: an arc of totalSections equal strokes spread over 230 degrees,
 * where the first fullSections strokes are colored by how many are filled and the rest use the
 * empty color. setFuelParts stores both counts and asks for a redraw, and onDraw recomputes bounds
 * and geometry on each pass with one shared Paint whose color is reset before every stroke.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

class FuelLevelView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val middleAngle = 230f
        // Centers the gauge arc around the top of the view
        const val startAngle = 270f - middleAngle / 2
        const val gapAngle = 5f
    }

    private val paint = Paint()
    private val rect = RectF()
    private val padding = ScreenUtils.dpToPixels(5).toFloat()

    private var fullSections: Int = 0
    private var totalSections: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupPaint()
    }

    private fun setupPaint() {
        paint.apply {
            strokeCap = Paint.Cap.BUTT
            isAntiAlias = true
            strokeWidth = ScreenUtils.dpToPixels(9).toFloat()
            style = Paint.Style.STROKE
        }
    }

    fun setFuelParts(fullSections: Int, totalSections: Int) {
        this.fullSections = fullSections
        this.totalSections = totalSections
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The 5dp inset is more than half the 9dp stroke, so the stroke stays inside the view.
        rect.set(
            padding,
            padding,
            (width - padding).toFloat(),
            (height - padding).toFloat()
        )

        // With 10 sections each stroke spans 230/10 - 5 = 18 degrees. The first starts at 155 +
        // 2.5 = 157.5 and the last ends at 382.5, which leaves half a gap at each end. With zero
        // sections the loop draws nothing.
        val lineAngle: Float = ((middleAngle / totalSections) - gapAngle)
        for (sectionIdx in 0 until totalSections) {
            val angle = startAngle + sectionIdx * (lineAngle + gapAngle) + gapAngle / 2

            // Filled strokes pass the filled count, not their index, so they all share one color.
            // With 2 of 10 filled, two strokes use the low color and eight use the empty one.
            canvas.drawArc(
                rect,
                angle,
                lineAngle,
                false,
                getCorrectPaint(if (sectionIdx < fullSections) fullSections else 0)
            )
        }
    }

    private fun getCorrectPaint(fuelPartsOn: Int): Paint {
        paint.color = ContextCompat.getColor(context, getPaintColor(fuelPartsOn))
        return paint
    }

    private fun getPaintColor(fuelPartsOn: Int): Int {
        return when (fuelPartsOn) {
            0 -> R.color.fuel_empty
            1 -> R.color.fuel_level_very_low
            2 -> R.color.fuel_level_low
            else -> R.color.fuel_level_good
        }
    }
}
