package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListDividerDecorator] that leaves the last row of the list without a divider.
 */
class ListDividerNoLineAtLastItemDecorator(context: Context?) : ListDividerDecorator(context) {

    override fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && position < itemCount - 1
    }
}
