package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * Draws a one-pixel list divider, in the list divider colour, below every row of a vertical list.
 * The divider spans the list's width inside its left and right padding. Without a context, the
 * colour is read through the list's own context.
 */
open class ListDividerDecorator(private val context: Context?) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { style = Paint.Style.FILL }

    private val dividerHeight = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        paint.color = ContextCompat.getColor(context ?: parent.context, CommonUiR.color.list_divider)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = (child.bottom + params.bottomMargin + child.translationY.toInt()).toFloat()
            canvas.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }

    /**
     * Whether the row shown by [view] gets a divider below it; every row does here.
     */
    protected open fun hasDivider(view: View, parent: RecyclerView): Boolean = true
}
