package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drives drag-and-drop reordering of the MVTU camera tiles. Drags start from the adapter (through
 * ItemTouchHelper.startDrag), so long-press dragging and swiping are off. Each move is passed to
 * the adapter; when the dragged tile is dropped the adapter refreshes the new order, or is told
 * the reorder was cancelled if the tile ends where it started.
 */
class MVTUReorderCallback(private val adapter: MVTUReorderAdapter) : ItemTouchHelper.Callback() {

    private var dragStartPosition = RecyclerView.NO_POSITION

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onChangedPosition(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is disabled.
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragStartPosition = viewHolder.bindingAdapterPosition
            (viewHolder as? MVTUReorderViewHolder)?.onSelected()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? MVTUReorderViewHolder)?.onClearedSelection()
        if (dragStartPosition == viewHolder.bindingAdapterPosition) {
            adapter.onCancel(dragStartPosition)
        } else {
            adapter.onRefresh()
        }
        dragStartPosition = RecyclerView.NO_POSITION
    }
}
