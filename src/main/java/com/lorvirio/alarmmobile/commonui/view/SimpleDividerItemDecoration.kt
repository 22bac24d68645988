package com.lorvirio.alarmmobile.commonui.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below every row of a vertical list, except below the last row and below rows
 * whose view holder implements [ExcludeSimpleDividerItemDecoration].
 */
class SimpleDividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Marks a view holder whose row gets no divider.
     */
    interface ExcludeSimpleDividerItemDecoration

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val position = holder.bindingAdapterPosition
        val itemCount = parent.adapter?.itemCount ?: 0
        return holder !is ExcludeSimpleDividerItemDecoration &&
            position != RecyclerView.NO_POSITION &&
            position < itemCount - 1
    }
}
