/*
 * Drives swipe-to-delete and explicit drag-to-reorder on an alarm list, and hands every decision
 * and data change to the ItemTouchHelperAdapter it wraps. ItemTouchHelper asks getMovementFlags
 * which gestures a row allows. During a drag it calls onMove and canDropOver, when a swipe
 * completes it calls onSwiped, and on each frame it calls onChildDraw, which paints a red
 * background and trash icon behind a row moving left. onSelectedChanged and onMove together track
 * where a drag began and where it last landed, so the adapter gets one dropped call with both
 * positions once the gesture goes idle.
 */
package com.lorvirio.alarmmobile.android.view

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.view.adapter.ItemTouchHelperAdapter

class AlarmItemTouchHelperCallback(private val touchHelperAdapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Created on the first draw and reused for every row and frame after that.
     */
    private var background: ColorDrawable? = null
    private var icon: Drawable? = null

    /**
     * -1 means no position is recorded. onSelectedChanged sets the start when a drag begins and
     * clears both fields after reporting a drop.
     */
    private var dragFromPosition = -1
    private var dragToPosition = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags =
            if (touchHelperAdapter.canDrag(viewHolder.bindingAdapterPosition)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags =
            if (touchHelperAdapter.isSwipeItemEnabled(viewHolder)) ItemTouchHelper.LEFT else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Overwritten on each move, so when the drag ends it holds the last target. Dragging from
        // 2 over 3 and then 4 leaves 4 here.
        dragToPosition = target.bindingAdapterPosition
        return touchHelperAdapter.onItemMove(
            viewHolder.bindingAdapterPosition,
            target.bindingAdapterPosition
        )
    }

    /**
     * A long press never starts a drag, so dragging only begins when ItemTouchHelper.startDrag is
     * called for a row.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // getMovementFlags only ever offers LEFT as a swipe direction, but both conditions are
        // checked again before the adapter is told.
        if (touchHelperAdapter.isSwipeItemEnabled(viewHolder) &&
            direction == ItemTouchHelper.LEFT
        ) {
            touchHelperAdapter.onSwipeToLeftCompleted(viewHolder.bindingAdapterPosition)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val context = itemView.context

        if (background == null) {
            background = ColorDrawable(ContextCompat.getColor(context, CommonUiR.color.adc_accent_red))
        }

        if (icon == null) {
            icon = ContextCompat.getDrawable(context, CommonUiR.drawable.icn_trash)
            icon?.setTint(ContextCompat.getColor(context, CommonUiR.color.gray_0))
        }

        // Draw the red delete background
        background?.apply {
            // A leftward swipe has a negative dX, so the red area spans from the moved edge to the
            // row's right edge: right 1080 and dX -200 give 880 to 1080. In any other case the
            // bounds are empty and nothing is painted.
            if (dX < 0) {
                setBounds(
                    itemView.right + dX.toInt(),
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
            } else {
                setBounds(0, 0, 0, 0)
            }
            draw(c)
        }

        // Draw the trash icon.
        icon?.apply {
            // The icon is inset from the right by the same amount as its vertical gap. A 120 px
            // row with a 48 px icon gives 36 px above, below and to the right.
            val iconMargin = (itemView.height - intrinsicHeight) / 2
            val iconTop = itemView.top + (itemView.height - intrinsicHeight) / 2
            val iconBottom = iconTop + intrinsicHeight

            setBounds(
                itemView.right - iconMargin - intrinsicWidth,
                iconTop,
                itemView.right - iconMargin,
                iconBottom
            )
            draw(c)
        }

        // Pass event up the chain.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun canDropOver(
        recyclerView: RecyclerView, current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return touchHelperAdapter.canDrop(target.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Runs when a drag or swipe ends, after super has reset the row's view.
        super.clearView(recyclerView, viewHolder)
        touchHelperAdapter.dragCancelled(viewHolder)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                // A drop is reported only if a drag started and at least one move happened. Both
                // positions are then cleared so the next gesture starts fresh.
                if (dragFromPosition != -1 && dragToPosition != -1) {
                    touchHelperAdapter.dropped(dragFromPosition, dragToPosition)
                    dragFromPosition = -1
                    dragToPosition = -1
                }
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                dragFromPosition = holder?.bindingAdapterPosition ?: 1
                touchHelperAdapter.dragStarted(holder)
            }
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                touchHelperAdapter.onSwipeStarted(holder)
            }
        }
    }
}
