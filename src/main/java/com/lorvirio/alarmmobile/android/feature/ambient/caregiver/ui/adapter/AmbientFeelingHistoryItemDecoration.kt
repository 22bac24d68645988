package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spaceHeight] pixels between consecutive rows of the feeling history list; the last row
 * gets no space below it.
 */
class AmbientFeelingHistoryItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = spaceHeight
        }
    }
}
