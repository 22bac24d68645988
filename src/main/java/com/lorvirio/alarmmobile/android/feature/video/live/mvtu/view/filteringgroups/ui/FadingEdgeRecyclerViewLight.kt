/*
 * RecyclerView that always shows vertical fading edges and fades them toward a fixed light color
 * taken from the theme-aware resource.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.R

class FadingEdgeRecyclerViewLight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    init {
        isVerticalFadingEdgeEnabled = true
    }

    /**
     * The fading edge is drawn toward the solid color, so returning this resource color, not
     * transparent, sets the fade tint.
     */
    override fun getSolidColor(): Int {
        return resources.getColor(R.color.fading_edge_color_light, context.theme)
    }
}
