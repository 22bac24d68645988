package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder

import androidx.recyclerview.widget.RecyclerView

/**
 * Listener for detecting when a drag operation starts.
 */
interface MVTUReorderOnStartDragListener {
    /**
     * This method is called when the user initiates dragging of a view item.
     *
     * @param viewHolder The currently active viewHolder responsible for drawing the dragged item [RecyclerView.ViewHolder].
     */
    fun onDragStarted(viewHolder: RecyclerView.ViewHolder)
}
