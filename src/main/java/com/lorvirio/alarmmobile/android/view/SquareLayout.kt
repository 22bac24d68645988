package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container as tall as it is wide (the fence circle drawn over the map).
 */
class SquareLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
