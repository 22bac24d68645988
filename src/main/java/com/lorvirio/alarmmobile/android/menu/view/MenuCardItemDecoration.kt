package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration of the card-style menu: the list's adapter, as [ItemDecorationListener], decides the
 * spacing of each row and draws the dividers with this decoration's paint (the divider color, as
 * thick as the divider height).
 */
class MenuCardItemDecoration(dividerColor: Int, dividerHeight: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = dividerColor
        strokeWidth = dividerHeight
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? ItemDecorationListener)?.getItemOffsets(outRect, view, parent)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? ItemDecorationListener)?.onDrawOver(c, parent, paint)
    }
}
