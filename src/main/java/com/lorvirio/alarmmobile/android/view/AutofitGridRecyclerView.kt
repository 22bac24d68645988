package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid that fits as many columns of android:columnWidth as its width holds (one column when no
 * width is given).
 */
class AutofitGridRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val columnWidth: Int
    private val gridLayoutManager = GridLayoutManager(context, 1)

    init {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.columnWidth))
        columnWidth = array.getDimensionPixelSize(0, 0)
        array.recycle()
        layoutManager = gridLayoutManager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            gridLayoutManager.spanCount = maxOf(1, measuredWidth / columnWidth)
        }
    }
}
