package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R

/**
 * This is an extension of the [RecyclerView] that simply enables vertical fading edges and supplies
 * a theme-consistent color.
 */
class FadingEdgeRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Turns on fading edges for the vertical scroll axis only.
        isVerticalFadingEdgeEnabled = true
    }

    /**
     * A non-zero solid color lets the view system draw the fading edges in this color instead of
     * fading the content.
     */
    override fun getSolidColor(): Int {
        return resources.getColor(R.color.fading_edge_shadow, context.theme)
    }
}
