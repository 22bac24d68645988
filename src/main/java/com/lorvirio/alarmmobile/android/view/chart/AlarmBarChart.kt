/*
 * Draws MPAndroidChart bars as paths whose top corners are rounded, with matching rounded shadows
 * and borders. The chart installs Renderer at construction. For each data set, drawDataSet first
 * paints shadows for the entries the animation has revealed so far, when shadows are enabled. It
 * then fills the bar buffer, converts it to pixels, and draws each visible bar followed by its
 * border. Fill and border colours come from the data set's plain colours or gradients. In a stack,
 * only the topmost segment keeps rounded corners, decided by comparing neighbouring rectangles in
 * the buffer.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class AlarmBarChart @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, set, defStyleAttr) {

    init {
        // Replaces the default bar renderer, so every data set is drawn by Renderer below.
        renderer = Renderer(this, animator, viewPortHandler)
    }

    class Renderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(
        chart, animator, viewPortHandler
    ) {

        /**
         * Reused for every shadow. Only left and right come from the entry; top and bottom are set
         * to the content area once the bar is in view.
         */
        private val barShadowRectBuffer = RectF()

        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = mChart.getTransformer(dataSet.axisDependency)
            val phaseX = mAnimator.phaseX
            val phaseY = mAnimator.phaseY

            if (mChart.isDrawBarShadowEnabled) {
                mShadowPaint.color = dataSet.barShadowColor

                // Shadows grow with the horizontal animation: 10 entries at phaseX 0.35 give
                // ceil(3.5) = 4 shadows, capped at the entry count.
                val count = Math
                    .ceil((dataSet.entryCount.toFloat() * phaseX).toDouble())
                    .toInt()
                    .coerceAtMost(dataSet.entryCount)
                for (i in 0 until count) {
                    drawShadow(c, dataSet.getEntryForIndex(i) as BarEntry, trans)
                }
            }

            // Buffers are kept per data set index. Feeding fills four values per bar in chart
            // units, scaled by the animation phases.
            val buffer = mBarBuffers[index]
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            buffer.setBarWidth(mChart.barData.barWidth)
            buffer.feed(dataSet)

            // Converts the buffer in place to screen pixels, which every later comparison uses.
            trans.pointValuesToPixel(buffer.buffer)

            // A border width below 1 dp, including 0, is raised to 1 dp, so every bar with height
            // gets an outline.
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth.coerceAtLeast(1.0f))

            // Each bar occupies four buffer entries: left, top, right, bottom
            for (j in 0 until buffer.size() step 4) {
                // Skips bars whose right edge is left of the content area or whose left edge is
                // right of it.
                if (mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]) &&
                    mViewPortHandler.isInBoundsRight(buffer.buffer[j])
                ) {
                    drawBar(c, dataSet, buffer, j)
                    // Drawn after the fill so the outline sits on top.
                    drawBorder(c, dataSet, buffer, j)
                }
            }
        }

        private fun drawShadow(canvas: Canvas, entry: BarEntry, trans: Transformer) {
            val x = entry.x
            // Half width in x value units, before the rectangle is transformed to pixels.
            val barWidthHalf = mChart.barData.barWidth / 2.0f

            barShadowRectBuffer.left = x - barWidthHalf
            barShadowRectBuffer.right = x + barWidthHalf

            trans.rectValueToPixel(barShadowRectBuffer)

            if (mViewPortHandler.isInBoundsLeft(barShadowRectBuffer.right) &&
                mViewPortHandler.isInBoundsRight(barShadowRectBuffer.left)
            ) {
                barShadowRectBuffer.top = mViewPortHandler.contentTop()
                barShadowRectBuffer.bottom = mViewPortHandler.contentBottom()

                val path = Path()
                path.addRoundRect(barShadowRectBuffer, ROUNDED_CORNERS, Path.Direction.CW)
                canvas.drawPath(path, mShadowPaint)
            }
        }

        private fun drawBar(canvas: Canvas, dataSet: IBarDataSet, buffer: BarBuffer, j: Int) {
            // A single colour paints every bar; otherwise bar j / 4 picks its own.
            if (dataSet.colors.size == 1) {
                mRenderPaint.color = dataSet.color
            } else {
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            // Both gradients run vertically along the bar's left edge, from its bottom (j + 3) to
            // its top (j + 1). When per-bar gradients exist, the block below overrides this one.
            if (dataSet.gradientColor != null) {
                val grad = dataSet.gradientColor
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    grad.startColor, grad.endColor,
                    Shader.TileMode.MIRROR
                )
            }

            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }

            val path = Path()
            val barRect = RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
            if (shouldDrawRoundTop(buffer, j)) {
                path.addRoundRect(barRect, ROUNDED_CORNERS, Path.Direction.CW)
            } else {
                path.addRoundRect(barRect, SQUARE_CORNERS, Path.Direction.CW)
            }
            canvas.drawPath(path, mRenderPaint)
        }

        private fun drawBorder(canvas: Canvas, dataSet: IBarDataSet, buffer: BarBuffer, j: Int) {
            // A bar with zero height gets no border.
            if (buffer.buffer[j + 3] == buffer.buffer[j + 1]) return

            val gradientIndex = j / 4
            val gradientColorsCount = dataSet.gradientColors?.size ?: 0

            // The border colour is the bar's own gradient end colour if it has one, otherwise the
            // shared gradient end colour, otherwise the plain border colour.
            if (gradientIndex in 0 until gradientColorsCount) {
                mBarBorderPaint.color = dataSet.getGradientColor(gradientIndex).endColor
            } else if (dataSet.gradientColor != null) {
                val grad = dataSet.gradientColor
                mBarBorderPaint.color = grad.endColor
            } else {
                mBarBorderPaint.color = dataSet.barBorderColor
            }

            val path = Path()
            val barRect = RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
            if (shouldDrawRoundTop(buffer, j)) {
                path.addRoundRect(barRect, ROUNDED_CORNERS, Path.Direction.CW)
            } else {
                path.addRoundRect(barRect, SQUARE_CORNERS, Path.Direction.CW)
            }
            canvas.drawPath(path, mBarBorderPaint)
        }

        // Only the topmost segment of a stacked bar gets rounded corners
        private fun shouldDrawRoundTop(buffer: BarBuffer, currentBarPosition: Int): Boolean {
            // The last bar in the buffer has no neighbour and is always rounded.
            val nextBarPosition = currentBarPosition + 4
            if (nextBarPosition >= buffer.buffer.size) return true
            return !barsAreStacked(buffer, currentBarPosition, nextBarPosition)
        }

        private fun barsAreStacked(buffer: BarBuffer, position1: Int, position2: Int) : Boolean {
            // Two rectangles are stacked when the first one's top equals the second one's bottom
            // and they share left and right edges, compared exactly in pixels.
            return buffer.buffer[position1 + 1] == buffer.buffer[position2 + 3] &&
                    buffer.buffer[position1 + 0] == buffer.buffer[position2 + 0] &&
                    buffer.buffer[position1 + 2] == buffer.buffer[position2 + 2]
        }

        private companion object {
            /**
             * Radii pairs go top-left, top-right, bottom-right, bottom-left, so only the two top
             * corners get a 6 px curve.
             */
            private val ROUNDED_CORNERS = floatArrayOf(6.0f, 6.0f, 6.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f)
            private val SQUARE_CORNERS = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        }
    }
}
