package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divides the rows of a list with empty space: every row but the first is offset by [spacing]
 * pixels from the row above it.
 */
class ListSpacingDividerItemDecorator(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.top = spacing
        }
    }
}
