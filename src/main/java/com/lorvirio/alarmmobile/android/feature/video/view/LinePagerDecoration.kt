/*
 * Draws a row of short horizontal lines over the bottom of a RecyclerView to mark the current
 * item. On each draw, onDrawOver finds the first visible item through a LinearLayoutManager. It
 * turns how far that item has scrolled off into an eased fraction and picks the active line from
 * that fraction. Line length comes from the view width and the item count. The row is clipped to a
 * centered box, and past the visible slots the whole row slides by part of a line instead of
 * jumping. calculateStartXOffset decides where the first line starts.
 */
package com.lorvirio.alarmmobile.android.feature.video.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.util.RTLUtil
import kotlin.math.ceil
import kotlin.math.min

/**
 * maxFullLengthLines caps how many slots fit in the clip box, and also how many items share the
 * width when the line length is worked out.
 */
class LinePagerDecoration @JvmOverloads constructor(
    @ColorInt private val colorDotActive: Int,
    @ColorInt private val colorDotInactive: Int,
    private val maxFullLengthLines: Int = 16
) : RecyclerView.ItemDecoration() {

    /*
    * Draws line page indicators.
    *
    * (While paging, all lines scroll towards a one-place shift, instead of selecting a different line.)
    */

    companion object {
        /**
         * Read once from the system display metrics when the companion loads; every pixel size
         * below is a multiple of it.
         */
        private val DP: Float = Resources.getSystem().displayMetrics.density
        private val INDICATOR_STROKE_WIDTH: Float = 2 * DP
        private val DEFAULT_INDICATOR_LENGTH: Float = 16 * 2 * DP
        /**
         * Adds the padding on both sides of a line: with DP 2, the 64 px default line becomes a 72
         * px slot.
         */
        fun totalItemLengthFromLineLength(length: Float): Float =
            length + LINE_INDICATOR_ITEM_PADDING * 2
        private val LINE_INDICATOR_ITEM_PADDING: Float = 2 * DP
        private val BOX_BOTTOM_PADDING: Int = (8f * DP).toInt()
        private val RECYCLERVIEW_SIDE_PADDING = 16 * DP
        private val LINE_INDICATOR_HEIGHT: Int = INDICATOR_STROKE_WIDTH.toInt()
        private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    }


    private val paint: Paint = Paint()
    private val lineBoxRect: Rect = Rect()


    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = INDICATOR_STROKE_WIDTH
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, recyclerState: RecyclerView.State) {
        super.onDrawOver(canvas, recyclerView, recyclerState)
        val adapter = recyclerView.adapter
        val recyclerItemCount = adapter?.itemCount
        // Nothing is drawn without an adapter or with fewer than two items.
        if (recyclerItemCount == null || recyclerItemCount < 2) {
            return
        }
        val layoutManager = recyclerView.layoutManager
        // Any other layout manager gives null here, which makes firstPos null and ends the draw.
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            null
        }

        val firstPos = linearLayoutManager?.findFirstVisibleItemPosition()
        if (firstPos == null || firstPos == RecyclerView.NO_POSITION) {
            return
        }

        val viewWidth = recyclerView.width.toFloat() - 2 * RECYCLERVIEW_SIDE_PADDING
        // Slot length is the smaller of the default slot and an even share of the usable width
        // over at most maxFullLengthLines+1 items; with DP 2, a width of 1080 leaves 1016 usable,
        // 5 items get 203 each, so the 72 px default wins.
        val itemLength = minOf(
            totalItemLengthFromLineLength(DEFAULT_INDICATOR_LENGTH).toInt(),
            viewWidth.toInt() / min(recyclerItemCount, maxFullLengthLines + 1)
        ).toFloat()

        val dotWidth = itemLength - 2 * LINE_INDICATOR_ITEM_PADDING


        // The number of slots in the usable width minus one, capped at maxFullLengthLines; with
        // 1016 and 72 that is ceil(14.1)-1 = 14.
        val indicatorCount = minOf(
            maxFullLengthLines,
            ceil(viewWidth / itemLength).toInt() - 1
        )

        // half of the itemView is clipped, therefore we subtract half from left and add half to right
        val halfClippedPosition = linearLayoutManager?.findViewByPosition(firstPos)
        // If the first visible view is not laid out, nothing is drawn.
        if (halfClippedPosition != null) {
            val left = halfClippedPosition.left
            val width = halfClippedPosition.width
            // -left/width is the share of the first item scrolled off, 0 when it is aligned; the
            // interpolator eases it, so the active line and the offset change slowly near both
            // ends.
            val interpolation = interpolator.getInterpolation((left * -1).toFloat() / width.toFloat())
            val rtl = RTLUtil.isRTL()

            val pos = if (interpolation > 0.5f) {
                firstPos + 1
            } else {
                firstPos
            }

            // Sliding only applies when items outnumber slots, the next item falls at or past the
            // last slot, and a next item exists.
            val showShifting =
                recyclerItemCount > indicatorCount && firstPos + 1 >= indicatorCount && firstPos + 1 < recyclerItemCount


            val width1 = minOf(indicatorCount, recyclerItemCount)
            val checkpoint = canvas.save()
            val startPositionX: Int
            var endPositionX: Int
            // The box is width1+1 slots wide and centered on zero: for 5 items of 72 px it runs
            // from -216 to 216, leaving half a slot free on each side.
            startPositionX = -((width1 + 1) * itemLength.toInt() / 2)
            endPositionX = (width1 + 1) * itemLength.toInt() / 2

            // The box is 2*BOX_BOTTOM_PADDING tall; the offset centers it horizontally and puts
            // its bottom BOX_BOTTOM_PADDING above the view's bottom edge.
            lineBoxRect.set(startPositionX, -BOX_BOTTOM_PADDING * 2, endPositionX, 0)
            lineBoxRect.offset(recyclerView.width / 2, recyclerView.height - BOX_BOTTOM_PADDING)

            paint.color = colorDotInactive
            // Lines outside the box are hidden; the earlier save and the later restoreToCount keep
            // this clip out of any drawing that follows.
            canvas.clipRect(lineBoxRect)
            // Below halfway the row moves left by the fraction; past halfway it starts right of
            // its final place and closes in: with 72 px, 0.25 gives -18 and 0.75 gives +18.
            val shiftAmount = (if (interpolation > 0.5f) 1 - interpolation else -interpolation) * itemLength
            val xOffset = if (showShifting) if (rtl) -shiftAmount else shiftAmount else 0f

            // calculate start point of first "inactive" item pos
            val startXOffset: Int = calculateStartXOffset(pos, indicatorCount, itemLength.toInt())
            // Each line starts one padding width inside its slot.
            var startX = lineBoxRect.left + startXOffset + LINE_INDICATOR_ITEM_PADDING + xOffset
            val cy = lineBoxRect.centerY().toFloat()

            // Every item gets a line; lines outside the box fall under the clip.
            for ( i in 0 until recyclerItemCount ) {
                if ( i == pos ) {
                    paint.color = colorDotActive
                } else {
                    paint.color = colorDotInactive
                }
                canvas.drawRect(
                    startX,
                    cy - LINE_INDICATOR_HEIGHT / 2,
                    startX + dotWidth,
                    cy + LINE_INDICATOR_HEIGHT / 2,
                    paint
                )
                startX += itemLength
            }


            canvas.restoreToCount(checkpoint);
        }
    }

    /**
     * Gives the first slot's offset from the box's left edge: half a slot while the active
     * position fits, otherwise moved left by the positions past indicatorCount; for example pos
     * 16, 14 slots and 72 px give -(2*72)-36 = -180.
     */
    private fun calculateStartXOffset(
        itemPosition: Int,
        indicatorCount: Int,
        itemLength: Int
    ): Int {
        return when {
            itemPosition < indicatorCount -> {
                itemLength / 2
            }
            else -> {
                val positionsOutOfBounds = itemPosition - indicatorCount
                -(positionsOutOfBounds * itemLength) - itemLength / 2
            }
        }
    }
}
