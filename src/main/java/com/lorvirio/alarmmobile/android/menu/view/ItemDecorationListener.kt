/*
 * Declares callbacks shaped like RecyclerView.ItemDecoration's offset and draw-over steps, with
 * onDrawOver also receiving the Paint to draw with.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ItemDecorationListener {
    fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView
    )

    fun onDrawOver(c: Canvas, parent: RecyclerView, paint: Paint)
}
