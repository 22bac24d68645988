/*
 * Gives list rows a swipe-left gesture that never removes the row but can latch it open, revealing
 * a delete icon in its rightmost strip. ItemTouchHelper calls onChildDraw on each frame. While the
 * row is unlatched, onChildDraw installs a touch listener on the RecyclerView that watches for
 * release and for taps on the strip. swipeBack, itemViewState and buttonRect are shared by
 * drawing, that listener and convertToAbsoluteDirection.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R

@Suppress("DEPRECATION")
@SuppressLint("ClickableViewAccessibility")
class TimelineListSwipeCallback(private val actions: TimelineListSwipeActions) : ItemTouchHelper.Callback() {
    /**
     * Set on release; while true, no swipe direction is reported, so ItemTouchHelper never
     * completes the swipe.
     */
    private var swipeBack = false
    private var itemViewState = ItemState.DEFAULT
    private var buttonRect: RectF? = null


    private enum class ItemState { DEFAULT, DELETE_VISIBLE }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    /**
     * Returning 0 after release cancels the swipe. The flag then stays true only while the strip
     * is latched, so later queries keep cancelling until resetItemView clears it.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeBack) {
            swipeBack =
                itemViewState != ItemState.DEFAULT
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        if (!actions.shouldSwipe(viewHolder)) {
            return
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (itemViewState == ItemState.DELETE_VISIBLE) {
                // Keeps the row at least 300 pixels left: a drag of -120 draws at -300, and one of
                // -450 stays at -450.
                val translationX = dX.coerceAtMost(-DELETE_BUTTON_WIDTH)

                drawButton(c, viewHolder)
                super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)

                return
            }

            // The listener is replaced on every unlatched frame, so it holds the latest dX.
            setTouchListener(recyclerView, viewHolder, dX)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float
    ) {

        recyclerView.setOnTouchListener{ view, event ->
            view.performClick()

            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP

            // Releasing past the strip width latches the row; a dX of -350 latches it, while -200
            // springs back.
            if (swipeBack && dX < -DELETE_BUTTON_WIDTH) {
                itemViewState = ItemState.DELETE_VISIBLE
            }

            // Any touch-down closes the latched row; a touch-down inside the strip first reports
            // the row's adapter position for deletion.
            if (event.action == MotionEvent.ACTION_DOWN) {
                buttonRect?.let {
                    if (itemViewState == ItemState.DELETE_VISIBLE && it.contains(event.x, event.y)) {
                        actions.onDeleteButtonClicked(viewHolder.bindingAdapterPosition)
                    }
                }
                resetItemView(recyclerView, viewHolder)
            }
            false
        }
    }

    private fun resetItemView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        swipeBack = false
        itemViewState = ItemState.DEFAULT
        buttonRect = null
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * Stores the rightmost DELETE_BUTTON_WIDTH pixels of the row as the hit area the listener
     * tests; the fill is transparent, so only the icon shows.
     */
    private fun drawButton(c: Canvas, viewHolder: RecyclerView.ViewHolder) {
        if (!actions.shouldSwipe(viewHolder)) {
            return
        }

        val paint = Paint().apply {
            color = Color.TRANSPARENT
        }

        val itemView = viewHolder.itemView

        // Calculate the correct boundaries for the delete button
        buttonRect = RectF(
            itemView.right - DELETE_BUTTON_WIDTH,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat()
        )

        buttonRect?.let {
            c.drawRect(it, paint)

            // Draw the delete icon
            val context = itemView.context
            drawIcon(context, c, it)
        }
    }

    private fun drawIcon(context: Context, c: Canvas, rect: RectF) {
        ContextCompat.getDrawable(context, R.drawable.icn_trash)?.let { deleteIcon ->
            deleteIcon.setTint(ContextCompat.getColor(context, R.color.gray_100))
            val intrinsicWidth = deleteIcon.intrinsicWidth
            val intrinsicHeight = deleteIcon.intrinsicHeight

            // Centres the icon in the strip: with a 300-by-120 strip and a 48-pixel icon, the icon
            // sits 126 in from the right edge and 36 below the top.
            val imageTop = rect.top + (rect.height() - intrinsicHeight).toFloat() / 2
            val imageBottom = imageTop + intrinsicHeight

            val imageLeft = rect.right - ((rect.width() - intrinsicWidth).toFloat() / 2) - intrinsicWidth
            val imageRight = rect.right - ((rect.width() - intrinsicWidth).toFloat() / 2)

            deleteIcon.setBounds(imageLeft.toInt(), imageTop.toInt(), imageRight.toInt(), imageBottom.toInt())
            deleteIcon.draw(c)
        }
    }

    companion object {
        /**
         * Measured in canvas pixels; it is both the strip width and the drag distance needed to
         * latch the row.
         */
        private const val DELETE_BUTTON_WIDTH = 300f
    }
}
