/*
 * Draws a one-dp divider along the bottom edge of each visible RecyclerView row, inset by a side
 * padding given in dp. Rows are matched by view type: types in noLineExceptions get no line, types
 * in fullLengthExceptions get a line from x 0 to the row's right edge, and the rest are inset at
 * both ends. Pixel sizes come from the system display density held in the companion object, and
 * every row gets a one-line-high offset above and below.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * sidePadding is in dp and converted on each draw; a view type listed in both sets gets no line
 * because the no-line check runs first.
 */
class PaddedLineItemDecoration(
    private val lineColor: Int,
    private val noLineExceptions: Set<Int> = hashSetOf(),
    private val fullLengthExceptions: Set<Int> = hashSetOf(),
    private val sidePadding: Int = 16
) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    init {
        // Round caps make each line end extend half the stroke width past its endpoint.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = LINE_HEIGHT
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = lineColor
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // childCount covers only attached child views, so lines are drawn for rows on screen, not
        // for every adapter item.
        val itemCount = parent.childCount
        // With the default 16 dp and a density of 2, the inset is 32 pixels at each end.
        val hStart = dpToPixel(sidePadding)
        for (i in 0 until itemCount) {
            val currentItem = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(currentItem)
            if (noLineExceptions.contains(viewHolder.itemViewType)) continue
            if (fullLengthExceptions.contains(viewHolder.itemViewType)) {
                c.drawLine(
                    0f,
                    currentItem.bottom.toFloat(),
                    currentItem.right.toFloat(),
                    currentItem.bottom.toFloat(),
                    paint
                )
            } else {
                // The right end subtracts the same inset from the row's right coordinate: a row
                // ending at 720 with an inset of 32 gets a line from 32 to 688.
                c.drawLine(
                    (hStart),
                    currentItem.bottom.toFloat(),
                    (currentItem.right - hStart),
                    currentItem.bottom.toFloat(),
                    paint
                )
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The same offset is set top and bottom, truncated to whole pixels: density 2.625 gives 2
        // pixels on each side.
        outRect.set(0, LINE_HEIGHT.toInt(), 0, LINE_HEIGHT.toInt())
    }

    companion object {
        /**
         * Reads the system display density once, when the class loads, rather than the density of
         * any particular context.
         */
        private val DP = Resources.getSystem().displayMetrics.density
        private val LINE_HEIGHT = 1f * DP

        fun dpToPixel(dp: Int): Float {
            return dp * DP
        }
    }
}
